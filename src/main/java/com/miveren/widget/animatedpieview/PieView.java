package com.miveren.widget.animatedpieview;

/**
 * A view that shows pie items; LayoutHelper lays out its renderers.
 */
public interface PieView {
}
