/*
 * Hands an existing PDF file to the Android print framework unchanged: onLayout reports one
 * document of the given name, and onWrite copies the file byte for byte to the print destination.
 */
package com.raltalor.purple.android.presenter.storytelling

import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Prints the PDF [file] as the document [name].
 */
class PdfPrintDocumentAdapter(private val name: String, private val file: File) : PrintDocumentAdapter() {

    override fun onLayout(
        oldAttributes: PrintAttributes?,
        newAttributes: PrintAttributes,
        cancellationSignal: CancellationSignal?,
        callback: LayoutResultCallback,
        extras: Bundle?
    ) {
        // Layout only checks for cancellation; no page count is set, so it stays unknown to the
        // framework.
        if (cancellationSignal?.isCanceled == true) {
            callback.onLayoutCancelled()
        } else {
            // The layout counts as changed whenever the attributes differ, which leads the
            // framework to ask for a new write.
            callback.onLayoutFinished(
                PrintDocumentInfo.Builder(name).setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build(),
                oldAttributes != newAttributes
            )
        }
    }

    override fun onWrite(
        pages: Array<out PageRange>,
        destination: ParcelFileDescriptor,
        cancellationSignal: CancellationSignal?,
        callback: WriteResultCallback
    ) {
        try {
            // The requested page ranges are ignored: the whole file is written and reported as
            // ALL_PAGES. Only an IOException is reported as a write failure.
            file.inputStream().use { input -> FileOutputStream(destination.fileDescriptor).use { input.copyTo(it) } }
            callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
        } catch (error: IOException) {
            callback.onWriteFailed(error.message)
        }
    }
}
