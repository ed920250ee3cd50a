package com.bradatra.fumubang.activity.longtour;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Placeholder list page of the long-tour screens. Nothing in the app adds it; it holds the view
 * its ButterKnife binding fills.
 */
public class BlankFragment extends Fragment {
    RecyclerView myRecy;
}
