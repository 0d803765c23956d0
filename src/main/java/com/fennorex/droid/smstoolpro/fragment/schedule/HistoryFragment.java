/*
 * Hosts the sent-message history screen: it inflates a layout that holds the history list fragment
 * and adds one delete entry to the options menu. Picking that entry removes every stored message
 * through a lazily created repository. It then asks the child list to reload and refresh its
 * empty-state views.
 */
package com.fennorex.droid.smstoolpro.fragment.schedule;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.fennorex.droid.smstoolpro.R;
import com.fennorex.droid.smstoolpro.database.MessageRepository;

public class HistoryFragment extends Fragment {

    private MessageRepository repository;
    private Context context;

    /**
     * Created on first use so it can take the context stored in onCreate; called before onCreate,
     * it would be built with a null context.
     */
    private MessageRepository getRepository() {
        if (repository == null) {
            repository = new MessageRepository(context);
        }
        return repository;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            // The attaching activity serves as the context for the repository and the toast.
            context = getActivity();
        }
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Item id 1 is the value that onOptionsItemSelected matches.
        menu.add(Menu.NONE, 1, Menu.NONE, R.string.delete);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.history_fragment, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        if (item.getItemId() == 1) {
            // Deletes all stored messages, then reloads the list shown.
            getRepository().deleteAll();
            // The list is looked up among this fragment's child fragments by id; if no child has
            // that id, the result is null and the calls below fail.
            HistoryItemListFragment list = (HistoryItemListFragment) getChildFragmentManager().findFragmentById(R.id.history_item_list);
            list.loadHistory();
            list.updateEmptyView();
            Toast.makeText(context, getString(R.string.delete), Toast.LENGTH_SHORT).show();
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

}
