/*
 * Subclasses pick the IRenderView type a video view gets, built from the Context they are given.
 */
package com.ys.resemble.exo.dkPlayer.render;

import android.content.Context;

/**
 * Makes the render view a video view plays into.
 */
public abstract class RenderViewFactory {
    public abstract IRenderView createRenderView(Context context);
}
