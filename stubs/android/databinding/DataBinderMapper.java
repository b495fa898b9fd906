package android.databinding;

import android.view.View;

/**
 * Stand-in for the data-binding runtime's DataBinderMapper, which no registry serves: the members
 * that the generated DataBinderMapperImpl implements.
 */
public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);
}
