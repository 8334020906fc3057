/*
 * Owns an AndroidDrawerLayout: onAttached inflates it, attaches the content presenter into its
 * content container and subscribes to its open and close events. setContent swaps the drawer's
 * child controller, detaching the previous one first. drawerOpen follows the drawer callbacks and
 * gates closeDrawer, and openDrawer does nothing until content exists.
 */
package com.galnorio.paint.drawer;

import android.content.Context;
import android.os.Bundle;

import com.galnorio.paint.core.BaseActivity;
import com.galnorio.paint.core.Controller;

import androidx.drawerlayout.widget.DrawerLayout;

import drawers.ContentPresenter;
import drawers.DrawerContent;
import drawers.DrawerContract;

public class DrawerPresenter extends Controller<AndroidDrawerLayout> implements DrawerContract, AndroidDrawerLayout.DrawerStateListener {
    private final ContentPresenter<?> contentPresenter;

    private DrawerContent<?> content;
    private boolean drawerOpen;

    public DrawerPresenter(BaseActivity context, ContentPresenter<?> contentPresenter) {
        super(context);
        this.contentPresenter = contentPresenter;
        contentPresenter.register(this);
    }

    @Override
    public void setGravity(int gravity) {
        // Changes gravity on the drawer container's existing layout params object in place.
        DrawerLayout.LayoutParams drawerContainerLayoutParams = (DrawerLayout.LayoutParams) getView().getDrawerContainer().getLayoutParams();
        drawerContainerLayoutParams.gravity = gravity;
    }

    @Override
    public void onDrawerClosed() {
        drawerOpen = false;
        if (content != null) {
            content.onHidden();
        }
    }

    @Override
    public void setContent(DrawerContent<?> content) {
        if (this.content != null) {
            detachChild(this.content);
        }

        this.content = content;
        // Passes null state, so newly set content starts fresh and is not restored from a saved
        // bundle.
        attachChild(content, getView().getDrawerContainer(), null);
    }

    @Override
    public void onDrawerOpened() {
        drawerOpen = true;
        if (content != null) {
            content.onShown();
        }
    }

    @Override
    public void onAttached(Context context, Bundle savedInstanceState) {
        addView(AndroidDrawerLayout.create(context));
        attachChild(contentPresenter, getView().getContentContainer(), savedInstanceState);
        getView().setCustomDrawerListener(this);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Cleared after super.destroy, so later drawer callbacks skip onShown and onHidden.
        content = null;
    }

    @Override
    public void openDrawer() {
        // Without content the drawer would open empty, so the call is ignored.
        if (content == null) return;
        getView().openDrawerContainer();
    }

    @Override
    public void closeDrawer() {
        // drawerOpen is set only by the opened callback, so a drawer still opening is not closed
        // by this call.
        if (drawerOpen) getView().closeDrawerContainer();
    }
}
