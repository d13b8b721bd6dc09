/*
 * Shows the mass messages in a plain vertical RecyclerView fed by MassViewModel's LiveData. Each
 * new list replaces the adapter's data and scrolls to the last item. The view model reloads on
 * every resume, so returning from sending a mass message refreshes the list.
 */
package cn.brimetec.chat.kit.mass;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.viewmodel.MassViewModel;

/**
 * The mass messages sent so far, newest last.
 */
public class MassConversationFragment extends Fragment {
    private MassViewModel viewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        MassConversationAdapter adapter = new MassConversationAdapter(this);
        recyclerView.setAdapter(adapter);
        viewModel = ViewModelProviders.of(this).get(MassViewModel.class);
        // Observed with the view's lifecycle, so updates stop once the view is destroyed.
        viewModel.massMessagesLiveData().observe(getViewLifecycleOwner(), messages -> {
            adapter.setMessages(messages);
            recyclerView.scrollToPosition(messages.size() - 1);
        });
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on viewModel being set in onCreateView, which runs before onResume.
        viewModel.loadMessages();
    }
}
