/*
 * Wires the drawer list: the view model's menu flow feeds the adapter. The adapter's action flow
 * handles taps by marking the row selected, closing the drawer through the hosting activity and
 * opening the entry. Both collections run in the view's lifecycle scope and end with the view.
 */
package com.raltalor.purple.android.ui.menu

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raltalor.purple.android.AppComponent
import com.raltalor.purple.android.R
import com.raltalor.purple.android.actionurls.ActionUrlManager
import com.raltalor.purple.android.menu.AppMenuHandler
import com.raltalor.purple.android.menu.AppMenuManager
import com.raltalor.purple.android.resources.AppResourcesManager
import com.raltalor.purple.android.ui.ActionBarConfig
import com.raltalor.purple.android.ui.TrackingFragment
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import storytelling.ProviderViewModelFactory

/**
 * The content of the app menu drawer: the configured menu; a tapped entry is selected, the drawer
 * closes and the entry opens.
 */
class AppMenuFragment : TrackingFragment(R.layout.fragment_app_menu) {

    @Inject
    lateinit var appMenuManager: AppMenuManager

    @Inject
    lateinit var appResourcesManager: AppResourcesManager

    @Inject
    lateinit var actionUrlManager: ActionUrlManager

    @Inject
    lateinit var viewModelFactory: ProviderViewModelFactory<AppMenuFragmentViewModel>

    /**
     * Lazy, so viewModelFactory is read only after injection; ViewModelProvider hands back the
     * same model for this fragment across view recreation.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[AppMenuFragmentViewModel::class.java]
    }

    override val fragmentConfig: ActionBarConfig? = null

    override fun injectActivityComponent(component: AppComponent) {
        component.inject(this)
    }

    override fun onCustomViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = AppMenuAdapter(view.context, appMenuManager, appResourcesManager)
        (view as RecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        val scope = viewLifecycleOwner.lifecycleScope
        viewModel.appMenu.onEach { adapter.setData(it) }.launchIn(scope)
        adapter.getActions().onEach { action ->
            val item = (action as AppMenuAdapter.AppMenuAction.Select).appMenuItem
            adapter.selectItem(item)
            (activity as? AppMenuHandler)?.closeDrawer()
            (item as? AbstractMenuItem)?.let { viewModel.open(it.entry) }
        }.launchIn(scope)
    }
}
