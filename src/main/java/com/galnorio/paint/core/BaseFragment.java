/*
 * Keeps the root controllers a fragment attaches, gives each the fragment's settings, and tears
 * them all down when the fragment is destroyed.
 */
package com.galnorio.paint.core;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import app.storage.PaintingStorage;

/** A fragment that hosts root controllers and hands them the settings. */
public class BaseFragment extends Fragment {
    private final PaintingStorage settings;
    private final List<Controller<?>> controllers = new ArrayList<>();

    public BaseFragment(PaintingStorage settings) {
        this.settings = settings;
    }

    public PaintingStorage getSettings() {
        return settings;
    }

    /**
     * attach runs first, so the controller and its children exist before onAttachSettings walks
     * them.
     */
    protected void attachController(Controller<?> controller, ViewGroup container, Bundle savedInstanceState) {
        controller.attach(container, settings, savedInstanceState);
        controller.onAttachSettings(settings);
        controllers.add(controller);
    }

    /**
     * Reverses attachController: settings are released before destroy removes the views.
     */
    protected void detachController(Controller<?> controller) {
        controller.onDetachSettings(settings);
        controller.destroy();
        controllers.remove(controller);
    }

    @Override
    public void onDestroy() {
        // Iterates over a copy because detachController removes each entry from controllers.
        for (Controller<?> controller : new ArrayList<>(controllers)) {
            detachController(controller);
        }
        super.onDestroy();
    }
}
