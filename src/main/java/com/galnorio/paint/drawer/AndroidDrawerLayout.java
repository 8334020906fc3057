/*
 * Hosts a drawer inflated from a layout and forwards its open and close events to an optional
 * DrawerStateListener. onFinishInflate finds the content and drawer containers and builds the
 * listener that relays events. onAttachedToWindow and onDetachedFromWindow then add and remove
 * that listener, so events reach the listener only while the view is attached.
 */
package com.galnorio.paint.drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import com.galnorio.paint.R;

public class AndroidDrawerLayout extends DrawerLayout {
    private ViewGroup contentContainer;
    private ViewGroup drawerContainer;
    private DrawerStateListener customDrawerListener;
    private DrawerLayout.SimpleDrawerListener drawerListener;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        addDrawerListener(drawerListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeDrawerListener(drawerListener);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentContainer = findViewById(R.id.mainContainer);
        drawerContainer = findViewById(R.id.drawerContainer);
        drawerListener = new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                // customDrawerListener may be unset, so events that arrive before
                // setCustomDrawerListener are dropped.
                if (customDrawerListener != null) customDrawerListener.onDrawerOpened();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                if (customDrawerListener != null) customDrawerListener.onDrawerClosed();
            }
        };
    }

    public AndroidDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static AndroidDrawerLayout create(Context context) {
        // The parent is null, so the layout's root must be an AndroidDrawerLayout or the cast
        // throws ClassCastException.
        return (AndroidDrawerLayout) LayoutInflater.from(context).inflate(R.layout.android_drawer_layout, null);
    }

    public void closeDrawerContainer() {
        // DrawerLayout throws IllegalArgumentException if drawerContainer is not a sliding drawer,
        // meaning it needs a gravity in its layout params.
        closeDrawer(drawerContainer);
    }

    public void openDrawerContainer() {
        openDrawer(drawerContainer);
    }

    public ViewGroup getContentContainer() {
        return contentContainer;
    }

    public ViewGroup getDrawerContainer() {
        return drawerContainer;
    }

    /**
     * Package-private, so only classes in this package, such as DrawerPresenter, can implement it.
     */
    interface DrawerStateListener {
        void onDrawerClosed();

        void onDrawerOpened();
    }

    public void setCustomDrawerListener(DrawerStateListener drawerStateListener) {
        this.customDrawerListener = drawerStateListener;
    }
}
