package com.renlavia.StupidHumanCastles.Model.VirtualViewPort;

/**
 * Picks a virtual area for a screen size: it always holds the minimum area, follows the screen's
 * aspect ratio, and grows no larger than the maximum area.
 */
public class MultipleVirtualViewportBuilder
{
	private final float minWidth;
	private final float minHeight;
	private final float maxWidth;
	private final float maxHeight;

	public MultipleVirtualViewportBuilder(float minWidth, float minHeight, float maxWidth, float maxHeight)
	{
		this.minWidth = minWidth;
		this.minHeight = minHeight;
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
	}

	/**
	 * A screen wider than the minimum area keeps the minimum height and widens; a taller one keeps
	 * the minimum width and grows in height.
	 */
	public VirtualViewport getVirtualViewport(float width, float height)
	{
		float aspect = width / height;
		if(aspect >= minWidth / minHeight)
			return new VirtualViewport(Math.min(minHeight * aspect, maxWidth), minHeight, minWidth, minHeight);
		return new VirtualViewport(minWidth, Math.min(minWidth / aspect, maxHeight), minWidth, minHeight);
	}
}
