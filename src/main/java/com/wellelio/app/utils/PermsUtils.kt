/*
 * Groups Android runtime permission names into fixed sets for different features: startup, camera
 * or gallery photos, storage read and write, and contacts. Each getter builds a new array on every
 * call, in the order the names are added. The array can be passed straight to a permission
 * request. The two storage permissions appear in three of the four sets.
 */
package com.wellelio.app.utils

import android.Manifest

class PermsUtils {

    companion object {

        /**
         * Startup set of seven permissions, covering phone calls and state, coarse and fine
         * location, storage and network state.
         */
        fun getInitPerms(): Array<String> {
            val datas: MutableList<String> = mutableListOf()
            datas.add(Manifest.permission.CALL_PHONE)
            datas.add(Manifest.permission.ACCESS_COARSE_LOCATION)
            datas.add(Manifest.permission.ACCESS_FINE_LOCATION)
            datas.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            datas.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            datas.add(Manifest.permission.READ_PHONE_STATE)
            datas.add(Manifest.permission.ACCESS_NETWORK_STATE)

            return datas.toTypedArray()
        }

        fun getTakePhotoGalleryPerms(): Array<String> {
            val datas: MutableList<String> = mutableListOf()
            datas.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            datas.add(Manifest.permission.CAMERA)
            datas.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            return datas.toTypedArray()
        }

        fun getWriteReadRPerms(): Array<String> {
            val datas: MutableList<String> = mutableListOf()
            datas.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            datas.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            return datas.toTypedArray()
        }

        fun getContactPerms(): Array<String> {
            val datas: MutableList<String> = mutableListOf()
            datas.add(Manifest.permission.READ_CONTACTS)
            return datas.toTypedArray()
        }

    }
}
