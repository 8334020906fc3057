/*
 * Fragment that shows the LicensesScreen controller inside the mainContainer of its
 * fragment_software_license layout. The controller is created once per fragment instance; on each
 * recreated view it is detached from the old container and attached to the new one, so it outlives
 * view recreation.
 */
package com.galnorio.paint.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.license.LicensesScreen;
import app.listener.PaintEventListener;
import app.storage.PaintingStorage;
import com.galnorio.paint.R;
import com.galnorio.paint.core.BaseActivity;
import com.galnorio.paint.core.BaseFragment;

public class SoftwareLicenseFragment extends BaseFragment {
    private final BaseActivity activity;
    private final PaintEventListener analytics;
    private LicensesScreen presenter;

    public SoftwareLicenseFragment(BaseActivity activity, PaintEventListener analytics, PaintingStorage settings) {
        super(settings);
        this.activity = activity;
        this.analytics = analytics;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // presenter is null only on this instance's first view.
        if (presenter == null) {
            presenter = new LicensesScreen(activity, analytics);
        } else {
            detachController(presenter);
        }

        ViewGroup container = view.findViewById(R.id.mainContainer);
        attachController(presenter, container, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view.
        return inflater.inflate(R.layout.fragment_software_license, container, false);
    }
}
