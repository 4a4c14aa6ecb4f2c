package com.renlavia.StupidHumanCastles.Model.VirtualViewPort;

/**
 * The size of the game world that is shown on the screen, in world units, around the minimum area
 * that every screen lays out for.
 */
public class VirtualViewport
{
	private final float virtualWidth;
	private final float virtualHeight;
	private final float minWidth;
	private final float minHeight;

	public VirtualViewport(float virtualWidth, float virtualHeight, float minWidth, float minHeight)
	{
		this.virtualWidth = virtualWidth;
		this.virtualHeight = virtualHeight;
		this.minWidth = minWidth;
		this.minHeight = minHeight;
	}

	public float getVirtualWidth()
	{
		return virtualWidth;
	}

	public float getVirtualHeight()
	{
		return virtualHeight;
	}

	/**
	 * How far the minimum area's corner lies inside the virtual area when it is centred there.
	 */
	public float getOffsetX()
	{
		return (virtualWidth - minWidth) / 2f;
	}

	public float getOffsetY()
	{
		return (virtualHeight - minHeight) / 2f;
	}
}
