package com.renlavia.StupidHumanCastles.Model.VirtualViewPort;

import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * An orthographic camera that shows a virtual area stretched over the whole screen, with the
 * world's minimum area in its middle.
 */
public class OrthographicCameraWithVirtualViewport extends OrthographicCamera
{
	private VirtualViewport virtualViewport;

	public OrthographicCameraWithVirtualViewport(VirtualViewport virtualViewport)
	{
		setVirtualViewport(virtualViewport);
		updateViewport();
		update();
	}

	public void setVirtualViewport(VirtualViewport virtualViewport)
	{
		this.virtualViewport = virtualViewport;
	}

	/**
	 * Takes the size of the current virtual area; the caller then centres the camera and updates it.
	 */
	public void updateViewport()
	{
		viewportWidth = virtualViewport.getVirtualWidth();
		viewportHeight = virtualViewport.getVirtualHeight();
	}

	/**
	 * The callers centre the camera on the virtual area, whose corner is the world's origin. It is
	 * moved back by the margin around the minimum area, so that area stays centred on the screen.
	 */
	@Override
	public void update()
	{
		position.sub(virtualViewport.getOffsetX(), virtualViewport.getOffsetY(), 0);
		super.update();
		position.add(virtualViewport.getOffsetX(), virtualViewport.getOffsetY(), 0);
	}
}
