package com.galnorio.paint.dagger.fragment;

import android.os.Bundle;

import injection.AppDependencies;
import resources.e_2;

public class InjectableNavHostFragment extends e_2 {
    private final AppDependencies graph;

    public InjectableNavHostFragment(AppDependencies graph) {
        this.graph = graph;
    }

    @Override
    public void u0(Bundle savedInstanceState) {
        // Passes the graph on before super.u0 runs, so it is set first.
        x().t1(graph);
        super.u0(savedInstanceState);
    }
}
