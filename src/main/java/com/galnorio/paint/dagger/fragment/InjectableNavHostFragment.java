package com.galnorio.paint.dagger.fragment;

import android.os.Bundle;

import androidx.navigation.fragment.NavHostFragment;

import injection.AppDependencies;

public class InjectableNavHostFragment extends NavHostFragment {
    private final AppDependencies graph;

    public InjectableNavHostFragment(AppDependencies graph) {
        this.graph = graph;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Passes the graph on before super.onCreate runs, so it is set first.
        getChildFragmentManager().setFragmentFactory(graph);
        super.onCreate(savedInstanceState);
    }
}
