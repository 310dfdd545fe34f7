// Stand-in for androidx.databinding's ViewDataBinding (the databinding runtime is not served by
// Maven Central): a binding that holds the root view of an inflated layout.
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {

    private final View mRoot;

    protected ViewDataBinding(View root) {
        this.mRoot = root;
    }

    /**
     * 布局的根视图
     */
    public View getRoot() {
        return mRoot;
    }
}
