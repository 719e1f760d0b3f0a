// Stand-in for BGABanner 2.2.x's transformer.TransitionEffect: the page-change effects BGABanner offers.
package cn.bingoogolapple.bgabanner.transformer;

/** Page-change effects for BGABanner.setTransitionEffect. */
public enum TransitionEffect {
    Default, Alpha, Rotate, Cube, Flip, Accordion, ZoomFade, Fade, ZoomCenter, ZoomStack, Stack, Depth, Zoom
}
