/*
 * Small view and activity helpers: a short toast, a dp-to-pixel conversion using the system
 * display density, a Boolean-to-visibility mapping, and a check that a view lies wholly inside the
 * window's visible frame below any action bar.
 */
package biz.pridatra.utils.ui

import android.app.Activity
import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

fun Activity.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

fun View?.isViewFullyVisible(): Boolean {
    // A null view, or one not currently shown, counts as not visible.
    if (this == null || !isShown) {
        return false
    }

    val actualPosition = Rect()
    getWindowVisibleDisplayFrame(actualPosition)

    // A context that is neither AppCompatActivity nor Activity adds no bar height.
    val appBarHeight =
        if (context is AppCompatActivity && (context as AppCompatActivity).supportActionBar != null) {
            (context as AppCompatActivity).supportActionBar!!.height
        } else if (context is Activity) {
            if ((context as Activity).actionBar != null) {
                (context as Activity).actionBar!!.height
            } else 0
        } else {
            0
        }

    // The visible frame is cut from the top by the bar height; for example, a frame top of 63 and
    // a bar of 147 give a usable top of 210.
    val screen = Rect(
        actualPosition.left,
        actualPosition.top + appBarHeight,
        actualPosition.right,
        actualPosition.bottom
    )

    val location = IntArray(2)
    getLocationInWindow(location)
    val left = location[0]
    val top = location[1]
    val right = left + width
    val bottom = top + height
    val viewRect = Rect(left, top, right, bottom)

    // Every edge of the view must lie inside the frame, so a view that is only partly clipped
    // returns false.
    return screen.contains(viewRect)
}

fun Int.toPx(): Int {
    // The result is truncated toward zero: 10.toPx() at density 2.625 gives 26.
    return (this * Resources.getSystem().displayMetrics.density).toInt()
}

fun Boolean.toVisibility(): Int {
     // False maps to GONE, which also frees the view's layout space, rather than INVISIBLE.
     return if (this) View.VISIBLE else View.GONE
}
