/*
 * Supplies the player with texture-backed render views, each wrapped in RenderViewDelegate, so
 * every view it creates picks its scale type from the video's aspect ratio.
 */
package com.od.render;

import android.content.Context;

import com.ys.resemble.exo.dkPlayer.render.IRenderView;
import com.ys.resemble.exo.dkPlayer.render.RenderViewFactory;
import com.ys.resemble.exo.dkPlayer.render.TextureRenderView;

public class TextureRenderViewFactory extends RenderViewFactory {
    public static TextureRenderViewFactory create(){
        return new TextureRenderViewFactory();
    }

    @Override
    public IRenderView createRenderView(Context context) {
        return new RenderViewDelegate(new TextureRenderView(context));
    }
}
