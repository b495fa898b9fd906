/*
 * Binds the activity_main layout: it inflates or wraps a view tree, finds the root FrameLayout,
 * the game surface and the banner ad view, and exposes the last two as fields. The layout declares
 * no binding variables, so the dirty-flag cycle only flips one flag: invalidateAll marks it and
 * requests a rebind, executeBindings clears it, and hasPendingBindings reports it. Each inflate
 * overload ends either in DataBindingUtil or in bind, which checks the root's tag before
 * constructing.
 */
package com.evvelor.ficher.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.evvelor.ficher.GameSurfaceView;
import com.evvelor.ficher.R;

public class ActivityMainBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final AdView bannerAds;
    @NonNull
    public final GameSurfaceView mGameView;
    @NonNull
    private final FrameLayout mboundView0;
    private long mDirtyFlags;
    
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array; slot 0 is kept for the root, so the game
        // view takes 1 and the ad view takes 2.
        sViewsWithIds = new SparseIntArray();
        ActivityMainBinding.sViewsWithIds.put(R.id.mGameView, 1);
        ActivityMainBinding.sViewsWithIds.put(R.id.bannerAds, 2);
    }
    
    public ActivityMainBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // All bits set, so everything counts as dirty until the first executeBindings.
        this.mDirtyFlags = -1L;
        // mapBindings walks the tree and fills a 3-slot array indexed by the numbers in
        // sViewsWithIds, with the root at 0; the casts below rely on those indices.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, ActivityMainBinding.sIncludes, ActivityMainBinding.sViewsWithIds);
        this.bannerAds = (AdView)bindings[2];
        this.mGameView = (GameSurfaceView)bindings[1];
        this.mboundView0 = (FrameLayout)bindings[0];
        // The root's layout tag is cleared here, and setRootTag then records this binding on the
        // root view.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // There is only one dirty bit because no variables exist; requestRebind schedules
            // executeBindings.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Accepts every variable id without storing anything, because the layout has no variables.
        return true;
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are bound, so no change is ever reported as handled.
        return false;
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
    
    @NonNull
    public static ActivityMainBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ActivityMainBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToParent, @Nullable final DataBindingComponent dataBindingComponent) {
        return DataBindingUtil.inflate(layoutInflater, R.layout.activity_main, viewGroup, attachToParent, dataBindingComponent);
    }
    
    @NonNull
    public static ActivityMainBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ActivityMainBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent dataBindingComponent) {
        // Inflates with no parent and without attaching, then binds the resulting root.
        return bind(layoutInflater.inflate(R.layout.activity_main, null, false), dataBindingComponent);
    }
    
    @NonNull
    public static ActivityMainBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ActivityMainBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // The root must carry this layout tag; any other tag, null included, leads to the
        // exception below.
        if ("layout/activity_main_0".equals(view.getTag())) {
            return new ActivityMainBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
