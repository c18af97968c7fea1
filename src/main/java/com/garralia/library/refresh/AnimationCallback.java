package com.garralia.library.refresh;

/**
 * Told when a move of the layout's content starts and ends; override the step you need.
 */
public class AnimationCallback {

    public void onAnimationStart() {
    }

    public void onAnimationEnd() {
    }
}
