package com.renlavia.StupidHumanCastles.Model.VirtualViewPort;

/**
 * The size of the game world that is shown on the screen, in world units.
 */
public class VirtualViewport
{
	private final float virtualWidth;
	private final float virtualHeight;

	public VirtualViewport(float virtualWidth, float virtualHeight)
	{
		this.virtualWidth = virtualWidth;
		this.virtualHeight = virtualHeight;
	}

	public float getVirtualWidth()
	{
		return virtualWidth;
	}

	public float getVirtualHeight()
	{
		return virtualHeight;
	}
}
