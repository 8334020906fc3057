package com.galnorio.paint.drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnorio.paint.R;

public class AndroidDrawerLayout extends c0.a_2 {
    private ViewGroup contentContainer;
    private ViewGroup drawerContainer;
    private DrawerStateListener customDrawerListener;
    private c0.a_2.h_2 drawerListener;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is added only while attached and removed on detach, so each attach pairs
        // with one removal.
        a(drawerListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        I(drawerListener);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentContainer = findViewById(R.id.mainContainer);
        drawerContainer = findViewById(R.id.drawerContainer);
        // Created on inflation, before onAttachedToWindow adds it.
        drawerListener = new c0.a_2.h_2() {
            @Override
            public void c(View drawerView) {
                // Open and close events are forwarded only when a custom listener is set;
                // otherwise they are dropped.
                if (customDrawerListener != null) customDrawerListener.onDrawerOpened();
            }

            @Override
            public void d(View drawerView) {
                if (customDrawerListener != null) customDrawerListener.onDrawerClosed();
            }
        };
    }

    public AndroidDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static AndroidDrawerLayout create(Context context) {
        // Inflated with no parent, so the caller must add the result to a container. The cast
        // holds only if the layout's root is this class.
        return (AndroidDrawerLayout) LayoutInflater.from(context).inflate(R.layout.android_drawer_layout, null);
    }

    public void closeDrawerContainer() {
        d(drawerContainer);
    }

    public void openDrawerContainer() {
        G(drawerContainer);
    }

    public ViewGroup getContentContainer() {
        return contentContainer;
    }

    public ViewGroup getDrawerContainer() {
        return drawerContainer;
    }

    interface DrawerStateListener {
        void onDrawerClosed();

        void onDrawerOpened();
    }

    /**
     * Passing null stops forwarding of open and close events.
     */
    public void setCustomDrawerListener(DrawerStateListener drawerStateListener) {
        this.customDrawerListener = drawerStateListener;
    }
}
