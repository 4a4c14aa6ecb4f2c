package com.renlavia.StupidHumanCastles.Model.VirtualViewPort;

import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * An orthographic camera that shows a virtual area stretched over the whole screen.
 */
public class OrthographicCameraWithVirtualViewport extends OrthographicCamera
{
	private VirtualViewport virtualViewport;

	public OrthographicCameraWithVirtualViewport(VirtualViewport virtualViewport)
	{
		super(virtualViewport.getVirtualWidth(), virtualViewport.getVirtualHeight());
		this.virtualViewport = virtualViewport;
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
}
