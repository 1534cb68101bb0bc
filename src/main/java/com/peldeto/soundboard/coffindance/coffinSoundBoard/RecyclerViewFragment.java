package com.peldeto.soundboard.coffindance.coffinSoundBoard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class RecyclerViewFragment extends Fragment {

    private List<Object> mRecyclerViewItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance survives activity recreation, so mRecyclerViewItems keeps the list
        // it was given first.
        setRetainInstance(true);
        // This fragment must be attached to MainActivity, or the cast throws.
        MainActivity activity = (MainActivity) getActivity();
        // Shares the activity's own list, so both see the same items.
        mRecyclerViewItems = activity.getRecyclerViewItems();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recycler_view, container,
                false);
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);

        // Set the hasFixedSize flag to true because the content of the recyclerview won't
        // change its size, regardless of the items it displays.

        recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Initialize a new instance of RecyclerView.Adapter class.
        recyclerView.setAdapter(new RecyclerViewAdapter(getActivity(), mRecyclerViewItems));
        return rootView;
    }
}
