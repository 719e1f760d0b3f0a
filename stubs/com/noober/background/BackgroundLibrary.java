// Stand-in for BackgroundLibrary's com.noober.background.BackgroundLibrary: only the members this app calls.
package com.noober.background;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Installs a LayoutInflater factory that gives views with bl_* attributes (bl_solid_color,
 * bl_corners_radius, bl_stroke_width, bl_stroke_color) a shape background.
 */
public final class BackgroundLibrary {
    private BackgroundLibrary() {
    }

    /** Call before super.onCreate, so AppCompat's own view factory is chained behind this one. */
    public static LayoutInflater inject(Context context) {
        LayoutInflater inflater = context instanceof Activity ? ((Activity) context).getLayoutInflater() : LayoutInflater.from(context);
        if (inflater.getFactory2() == null) inflater.setFactory2(new Factory(context));
        return inflater;
    }

    private static final class Factory implements LayoutInflater.Factory2 {
        private static final String[] PREFIXES = {"android.widget.", "android.view.", "android.webkit."};
        private final Context host;

        Factory(Context host) {
            this.host = host;
        }

        @Override
        public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
            if (!hasBackgroundAttrs(attrs)) return delegate(parent, name, context, attrs);
            View view = delegate(parent, name, context, attrs);
            if (view == null) view = create(name, context, attrs);
            if (view != null) view.setBackground(shape(context, attrs));
            return view;
        }

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            return onCreateView(null, name, context, attrs);
        }

        private View delegate(View parent, String name, Context context, AttributeSet attrs) {
            for (Context c = host; c instanceof ContextWrapper; c = ((ContextWrapper) c).getBaseContext()) {
                if (c instanceof AppCompatActivity) return ((AppCompatActivity) c).getDelegate().createView(parent, name, context, attrs);
            }
            return null;
        }

        private static View create(String name, Context context, AttributeSet attrs) {
            LayoutInflater inflater = LayoutInflater.from(context);
            try {
                if (name.indexOf('.') >= 0) return inflater.createView(context, name, null, attrs);
                for (String prefix : PREFIXES) {
                    try {
                        return inflater.createView(context, name, prefix, attrs);
                    } catch (ClassNotFoundException ignored) {
                        // try the next package
                    }
                }
            } catch (ClassNotFoundException | InflateException e) {
                return null;
            }
            return null;
        }

        private static boolean hasBackgroundAttrs(AttributeSet attrs) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) if (attrs.getAttributeName(i).startsWith("bl_")) return true;
            return false;
        }

        private static GradientDrawable shape(Context context, AttributeSet attrs) {
            GradientDrawable d = new GradientDrawable();
            int strokeWidth = 0, strokeColor = Color.TRANSPARENT;
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                switch (name) {
                    case "bl_solid_color": d.setColor(color(context, attrs, i)); break;
                    case "bl_corners_radius": d.setCornerRadius(dimension(context, attrs, i)); break;
                    case "bl_stroke_width": strokeWidth = (int) dimension(context, attrs, i); break;
                    case "bl_stroke_color": strokeColor = color(context, attrs, i); break;
                    case "bl_shape": d.setShape(attrs.getAttributeIntValue(i, GradientDrawable.RECTANGLE)); break;
                    // Other bl_ attributes, such as per-corner radii, gradients, dashed strokes
                    // and pressed or selected state colours, are ignored here, while the real
                    // library builds backgrounds from them too.
                    default: break;
                }
            }
            if (strokeWidth > 0) d.setStroke(strokeWidth, strokeColor);
            return d;
        }

        private static int color(Context context, AttributeSet attrs, int i) {
            int res = attrs.getAttributeResourceValue(i, 0);
            try {
                return res != 0 ? context.getColor(res) : Color.parseColor(attrs.getAttributeValue(i));
            } catch (RuntimeException e) {
                return Color.TRANSPARENT;
            }
        }

        private static float dimension(Context context, AttributeSet attrs, int i) {
            int res = attrs.getAttributeResourceValue(i, 0);
            if (res != 0) return context.getResources().getDimension(res);
            String value = attrs.getAttributeValue(i);
            String[] units = {"px", "dip", "dp", "sp"};
            int[] kinds = {TypedValue.COMPLEX_UNIT_PX, TypedValue.COMPLEX_UNIT_DIP, TypedValue.COMPLEX_UNIT_DIP, TypedValue.COMPLEX_UNIT_SP};
            for (int k = 0; value != null && k < units.length; k++) {
                if (value.endsWith(units[k])) {
                    try {
                        float n = Float.parseFloat(value.substring(0, value.length() - units[k].length()));
                        return TypedValue.applyDimension(kinds[k], n, context.getResources().getDisplayMetrics());
                    } catch (NumberFormatException e) {
                        return 0;
                    }
                }
            }
            // Units other than px, dp, dip and sp, such as pt, in or mm, give 0 here, while the
            // real library reads the attribute as a resolved dimension.
            return 0;
        }
    }
}
