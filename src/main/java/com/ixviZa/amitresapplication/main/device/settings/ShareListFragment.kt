/*
 * Inflates the share-list layout through data binding and returns its root view as the fragment's
 * content, with no further behaviour.
 */
package com.ixviZa.amitresapplication.main.device.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.databinding.FragmentShareListBinding

class ShareListFragment : Fragment() {

    private lateinit var binding: FragmentShareListBinding



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_share_list, container, false)


        return binding.root


    }

}
