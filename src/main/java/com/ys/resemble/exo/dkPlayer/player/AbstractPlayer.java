package com.ys.resemble.exo.dkPlayer.player;

/**
 * The player engine a render view is attached to.
 */
public abstract class AbstractPlayer {
}
