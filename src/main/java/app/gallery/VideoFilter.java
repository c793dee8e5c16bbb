/*
 * Filters the grid by a search string on the filter's worker thread and installs the outcome on
 * the main thread. performFiltering picks either the full allFiles list or a new list of matching
 * files, and publishResults stores it as the fragment's displayedFiles and refreshes the adapter.
 */
package app.gallery;

import android.widget.Filter;

import java.io.File;
import java.util.ArrayList;

public class VideoFilter extends Filter {
    public final SavedVideoFragment.VideoAdapter adapter;

    public VideoFilter(SavedVideoFragment.VideoAdapter videoAdapter) {
        adapter = videoAdapter;
    }

    @Override
    public Filter.FilterResults performFiltering(CharSequence charSequence) {
        String query = charSequence.toString();
        // This runs on the filter's worker thread, so the list it picks stays in this local; only
        // publishResults, on the main thread, changes the list the grid shows.
        ArrayList<File> displayedFiles = adapter.fragment.displayedFiles;
        if (query.isEmpty()) {
            displayedFiles = adapter.fragment.allFiles;
        } else {
            try {
                ArrayList<File> filterList = new ArrayList<>();
                for (File file : adapter.fragment.allFiles) {
                    // Case-insensitive substring test on the file name only: query "CAT" matches
                    // "my_cat.mp4" but not a file inside a folder named cat.
                    if (file.getName().toLowerCase().contains(query.toLowerCase())) {
                        filterList.add(file);
                        // Set on the first match and never cleared here, so a query with no match
                        // leaves searching as it was.
                        adapter.fragment.searching = true;
                    }
                }
                displayedFiles = filterList;
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        Filter.FilterResults filterResults = new Filter.FilterResults();
        filterResults.values = displayedFiles;
        return filterResults;
    }

    @Override
    public void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        adapter.fragment.displayedFiles = (ArrayList) filterResults.values;
        adapter.notifyDataSetChanged();
    }
}
