// Stand-in for androidx.databinding's DataBindingUtil (the databinding runtime is not served by
// Maven Central): inflates a layout, or sets it as an activity's content, and hands back a binding
// whose getRoot() is the layout's root view.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {

    private DataBindingUtil() {
    }

    /**
     * Inflates layoutId like LayoutInflater.inflate and wraps its root.
     */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
                                                        ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, attachToParent);
        // With attachToParent the inflater returns the parent; the binding keeps the layout's own
        // root, which is the last child added.
        if (attachToParent && parent != null && root == parent && parent.getChildCount() > 0) {
            root = parent.getChildAt(parent.getChildCount() - 1);
        }
        return (T) new SimpleBinding(root);
    }

    /**
     * Sets layoutId as the activity's content view and returns a binding on its root.
     */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        View root = content.getChildCount() > 0 ? content.getChildAt(0) : content;
        return (T) new SimpleBinding(root);
    }

    /**
     * Returns a binding on an already inflated view.
     */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root) {
        return (T) new SimpleBinding(root);
    }

    /**
     * The one binding kind this stand-in makes: it knows its root and nothing else.
     */
    private static final class SimpleBinding extends ViewDataBinding {
        SimpleBinding(View root) {
            super(root);
        }
    }
}
