package com.dalriren.home

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/** A screen that shows one fragment, which adds its own back button. */
open class HostActivity(private val fragment: () -> Fragment) : AppCompatActivity() {
    /**
     * Fills the screen's content with one fragment made by the given factory; the two subclasses
     * pass FindFragment and SkillFragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the fragment itself, and replacing here
        // would make a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment()).commit()
        }
    }
}

class FindActivity : HostActivity({ FindFragment() })

class SkillActivity : HostActivity({ SkillFragment() })
