/*
 * Turns a StorytellingFragment.Builder into a new page fragment on every call; the holder itself
 * keeps no state.
 */
package storytelling

import com.raltalor.purple.android.presenter.storytelling.PresenterStorytellingFragment
import com.raltalor.purple.android.presenter.storytelling.StorytellingFragment

/**
 * Makes the reader's page fragments, each holding the state a [StorytellingFragment.Builder] gives it.
 */
class ReaderStateHolder {

    /**
     * The arguments are set before the fragment is attached, so Android can restore them when it
     * re-creates the fragment.
     */
    fun create(builder: StorytellingFragment.Builder): StorytellingFragment =
        PresenterStorytellingFragment().apply { arguments = builder.build() }
}
