/*
 * Inherits download-task holding from DownloadTaskHolder and adds only an empty companion.
 */
package com.gartetro.keep.domain.download.task

class DownloadConfig : DownloadTaskHolder() {

    companion object DownloadCompanion {
    }


}
