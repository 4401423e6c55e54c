/*
 * Builds the "about" entry of the settings screen as a Compose UI: a header row with a toggle
 * arrow that expands an animated section of three rows, each pairing a label with one or two
 * action buttons. Two remembered flags drive it: expanded shows the section and turns the arrow,
 * and showDialog shows a message card that the contact row opens and a dismiss closes. Each button
 * composable reads the current Context and, on click, builds an Intent that opens a mail client,
 * the source repository or a donation page. GitHubButton calls isAppInstalled to choose between
 * the GitHub app and a browser.
 */
package lying.fengfeng.foodrecords.ui.settings.options

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AlternateEmail
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.DataArray
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.LocalCafe
import androidx.compose.material.icons.filled.WbTwilight
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import lying.fengfeng.foodrecords.R

/**
 * About App setting option
 *
 * @param iconSize size of the icon image button
 * @param titleFontSize size of the text
 */
@Composable
fun AboutAppOption(
    iconSize: Dp,
    titleFontSize: TextUnit,
    titlePadding: PaddingValues,
) {
    // Starts collapsed; remember keeps it across recompositions only, so the section collapses
    // again whenever this composable leaves and re-enters the composition.
    var expanded by remember { mutableStateOf(false) }

    // Set to true only by the contact row's first button and back to false only by the dialog's
    // dismiss callback.
    var showDialog by remember { mutableStateOf(false) }

    Column(modifier = Modifier
        .wrapContentSize()
        .padding(vertical = 8.dp)) {
        // Header row: the info icon and title sit on the left, and the weighted spacer pushes the
        // arrow to the far end.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .padding(12.dp)) {
            Icon(
                imageVector = Icons.Filled.Info,
                contentDescription = null,
                modifier = Modifier
                    .size(iconSize),
                tint = MaterialTheme.colorScheme.onSurface,
            )
            Text(
                text = stringResource(R.string.about_app),
                modifier = Modifier.padding(titlePadding),
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = titleFontSize,
            )
            // In a Row, weight(1f) takes all the width left after the fixed-size children, so the
            // trailing icon always ends up flush right.
            Spacer(modifier = Modifier.weight(1f))

            // The arrow points down when collapsed and is turned 180 degrees to point up when
            // expanded. Only the arrow is clickable, so taps on the title do not toggle the
            // section.
            Icon(
                imageVector = Icons.Filled.ArrowDropDown,
                contentDescription = null,
                modifier = Modifier
                    .size(iconSize)
                    .rotate(if (expanded) 180f else 0f)
                    .clickable { expanded = !expanded },
                tint = MaterialTheme.colorScheme.onSurface,
            )
        }

        // When expanded becomes false, the rows animate out with the default transition and are
        // then removed from the composition.
        AnimatedVisibility(visible = expanded,
        ) {
            Column {
                // Each row starts with a spacer of iconSize, which matches the header icon's
                // width, so these labels line up under the header title.
                Row(
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier
                        .padding(12.dp)) {
                    Spacer(modifier = Modifier.size(iconSize))
                    Text(
                        text = stringResource(R.string.source_code_repo),
                        modifier = Modifier.padding(titlePadding),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = titleFontSize,
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    // The button is wrapped in an iconSize box aligned to the top start, so its
                    // slot is as wide as the header arrow and the buttons line up in one column on
                    // the right.
                    Box(
                        modifier = Modifier.size(iconSize),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        GitHubButton()
                    }
                }
                Row(
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier
                        .padding(12.dp)) {
                    Spacer(modifier = Modifier.size(iconSize))
                    Text(
                        text = stringResource(R.string.contact_author),
                        modifier = Modifier.padding(titlePadding),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = titleFontSize,
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    // The contact row has two buttons: this one only opens the message dialog,
                    // while EmailButton after it starts an email.
                    IconButton(
                        modifier = Modifier.size(iconSize),
                        onClick = { showDialog = true }) {
                        Icon(
                            imageVector = Icons.Filled.WbTwilight,
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.onSurface,
                        )
                    }
                    // Horizontal padding of 6dp on each side of an empty spacer leaves a 12dp gap
                    // between the two buttons.
                    Spacer(modifier = Modifier.padding(horizontal = 6.dp))
                    Box(
                        modifier = Modifier.size(iconSize),
                        contentAlignment = Alignment.TopStart
                    ) {
                        EmailButton()
                    }
                }
                Row(
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier
                        .padding(12.dp)) {
                    Spacer(modifier = Modifier.size(iconSize))
                    Text(
                        text = stringResource(R.string.buy_author_coffee),
                        modifier = Modifier.padding(titlePadding),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = titleFontSize,
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    Box(
                        modifier = Modifier.size(iconSize),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        KofiButton()
                    }
                }
            }
        }
    }

    // The dialog sits outside the Column and draws in its own window, so showing it does not
    // change the layout. Tapping outside it or pressing back calls onDismissRequest, which clears
    // the flag and removes it.
    if (showDialog) {
        Dialog(
            onDismissRequest = { showDialog = false },
        ) {
            // A rounded card with a 1dp outline in the onSurface colour, so the dialog stands out
            // against the dimmed screen behind it.
            Card(
                shape = RoundedCornerShape(10.dp),
                border = BorderStroke(1.dp, MaterialTheme.colorScheme.onSurface),
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.surface,
                ),
            ) {
                Column(
                    modifier = Modifier.padding(8.dp),
                ) {
                    Text(
                        text = stringResource(R.string.to_author),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.Bold,
                    )
                    Text(
                        text = stringResource(R.string.weclome_to_have_chat_with_me),
                        color = MaterialTheme.colorScheme.onSurface,
                    )
                    // A smaller, light-weight footnote under the two main lines of the message.
                    Text(
                        text = stringResource(R.string.feedback_via_email),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.Light,
                        fontSize = 12.sp,
                    )
                }
            }
        }
    }
}

/**
 * Email button for contacting the author
 */
@Composable
fun EmailButton() {
    val context = LocalContext.current // 获取上下文
    // A new Intent is built on every click. SENDTO with the mailto scheme lets only apps that
    // accept mailto links answer it, and EXTRA_EMAIL puts the recipient in the To field.
    IconButton(onClick = {
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:") // 使用 "mailto" URI scheme 来过滤仅邮件客户端应用
            putExtra(Intent.EXTRA_EMAIL, arrayOf("author@mail.example")) // 收件人邮箱地址
        }
        // 检查是否有应用可以处理发送邮件的 Intent
        if (intent.resolveActivity(context.packageManager) != null) {
            // The thank-you toast appears as soon as the mail app is launched, not after a message
            // is actually sent.
            context.startActivity(intent) // 启动邮件应用
            Toast.makeText(context, context.getString(R.string.thanks_when_email), Toast.LENGTH_SHORT).show()
        } else {
            // 如果没有邮件应用，显示一个提示
            Toast.makeText(context, context.getString(R.string.no_email_app), Toast.LENGTH_SHORT).show()
        }
    }) {
        Icon(
            imageVector = Icons.Filled.AlternateEmail,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary,
        )
    }
}

/**
 * GitHub button for the source code repo of this app
 */
@Composable
fun GitHubButton() {
    val context = LocalContext.current
    // Two intents are prepared: one for the GitHub app using its own URI scheme, locked to that
    // package, and a plain browser intent for the same repository.
    IconButton(onClick = {
        val appUri = Uri.parse("github://github.com/example-dev/FoodRecords")
        // 网页备用方案
        val webUri = Uri.parse("https://github.com/example-dev/FoodRecords")
        // 创建Intent来启动GitHub应用
        val appIntent = Intent(Intent.ACTION_VIEW, appUri).apply {
            // 指定包名确保只打开GitHub应用
            setPackage("com.github.android")
        }
        // 创建Intent来启动浏览器
        val webIntent = Intent(Intent.ACTION_VIEW, webUri)

        val packageManager = context.packageManager
        if (isAppInstalled(packageManager, "com.github.android")) {
            // Even when the package is installed, it may not accept this URI. startActivity then
            // throws, and the catch falls back to opening the repository in a browser.
            try {
                context.startActivity(appIntent)
            } catch (e: Exception) {
                // 如果启动GitHub应用失败，则尝试启动浏览器
                context.startActivity(webIntent)
            }
        } else {
            // 如果GitHub应用没有安装，启动浏览器
            context.startActivity(webIntent)
        }
    }) {
        Icon(
            imageVector = Icons.Filled.DataArray,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary,
        )
    }
}

/**
 * Ko-fi button for buying the author a coffee
 */
@Composable
fun KofiButton() {
    val context = LocalContext.current

    // The URI is parsed once per composition, outside the click handler, while a fresh VIEW intent
    // is created on each click and sent to whichever app handles https links.
    val kofiUri = Uri.parse("https://ko-fi.com/example-dev")
    IconButton(onClick = {
        val intent = Intent(Intent.ACTION_VIEW, kofiUri)
        context.startActivity(intent)
    }) {
        Icon(
            imageVector = Icons.Filled.LocalCafe,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary,
        )
    }
}

/**
 * 检查指定应用是否已安装
 * */
fun isAppInstalled(packageManager: PackageManager, packageName: String): Boolean {
    // getPackageInfo with flags 0 returns the package data if it is installed and throws
    // NameNotFoundException if not. The returned data is ignored, because only whether the call
    // throws matters here. Any other exception is not caught and reaches the caller.
    return try {
        packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
