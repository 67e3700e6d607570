/*
 * Hosts the AR video screen: on creation it hides the action bar, clears the shared RestApi
 * instance and checks the device's OpenGL ES version. Version 3.0 or higher shows ArVideoFragment,
 * given the launching intent's extras; anything lower shows a dialog whose OK button closes the
 * activity.
 */
package com.tallevia.tinytours

import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import android.view.SurfaceView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.tallevia.tinytours.api.RestApi
import com.otis.ardemo.ArVideoFragment

class ArVideoActivity : AppCompatActivity() {
  private val openGlVersion: String by lazy {
    val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    activityManager.deviceConfigurationInfo.glEsVersion
  }

    lateinit var surfaceView: SurfaceView

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_ar_video)
      supportActionBar?.hide()

      surfaceView = findViewById(R.id.surfaceView)

      RestApi.getInstance().clear()
    // For example "2.0" parses to 2.0, below 3.0, so the dialog is shown instead of the fragment.
    if (openGlVersion.toDouble() >= MIN_OPEN_GL_VERSION) {
      addFragment()
    } else {
      AlertDialog.Builder(this)
        .setTitle("Device is not supported")
        .setMessage("OpenGL ES $MIN_OPEN_GL_VERSION or higher is required. The device is running OpenGL ES $openGlVersion.")
        .setPositiveButton(android.R.string.ok) { dialog, which -> this.finish() }
        .show()
    }

  }

  fun addFragment(): Unit {
    val arViewFragment = ArVideoFragment().apply {
      arguments = intent.extras
    }
    // replace swaps out any fragment already in the container rather than stacking a second one.
    supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, arViewFragment).commit()
    }

  private fun FragmentManager.inTransaction(func: FragmentTransaction.() -> FragmentTransaction) {
    beginTransaction().func().commit()
  }

    companion object {
    private const val MIN_OPEN_GL_VERSION = 3.0
  }
}
