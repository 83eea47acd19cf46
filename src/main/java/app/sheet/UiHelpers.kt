/*
 * Gathers top-level helpers of three kinds: Compose widgets (a per-digit code entry, a search
 * field and a wrapper around an amount input), Room/SQLite helpers that run work on a raw
 * connection, query through the open helper or drop FTS sync triggers, and plain functions that
 * parse HTTP-style dates, look up MIME types from URLs, map currency models and build IME
 * ExtractedText. ActionSheetContent owns the cell list and focus requesters and drives one
 * LabeledTextField per cell, which reports single-character edits and backspace on empty cells
 * back to it. parseHttpDate relies on findSchemeEnd to split its input into tokens before matching
 * each token against four patterns. runInTransaction is the blocking entry to
 * runInTransactionSuspend, and both it and queryCursor check the thread before touching the
 * database.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:JvmName("UiHelpers")

package app.sheet

import android.app.Activity
import android.database.Cursor
import android.view.inputmethod.ExtractedText
import android.webkit.MimeTypeMap
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.TransactionElement
import androidx.sqlite.SQLiteConnection
import androidx.room.coroutines.RawConnectionAccessor
import androidx.room.util.internalPerform
import androidx.sqlite.execSQL
import app.amount.AmountValue
import app.webconfig.ActionExecutor
import app.transfer.model2.CurrencyModel
import app.international.ui.CurrencyUiModel
import app.timer.rememberMaxFontScale
import okhttp3.internal.UTC as UtcZone
import app.image.InputSearchUiModelMap
import app.di.modules2.ModuleFactories
import app.model.limit.ScreenEvents
import typography.textStyleOf as adjustTextStyle
import app.theme.codeTextStyle
import app.theme.searchTextStyle
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import java.util.regex.Pattern
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.withContext
import kz.garroro.mobile.core.SingleActivity

@Composable
public fun ActionSheetContent(
  modifier: Modifier = Modifier,
  title: String,
  sizeDp: Int,
  keyboardController: SoftwareKeyboardController?,
  onItemSelected: (String) -> Unit,
) {
  val shape = RoundedCornerShape(dpDimension(2131165189).dp)
  val containerColor = colorResource(2131099705)
  val accentColor = colorResource(2131099657)
  val textStyle = codeTextStyle()
  val textColor = colorResource(2131099749)
  val cursorBrush = SolidColor(accentColor)
  // The cell count survives recreation and is reset whenever sizeDp changes.
  val count = rememberSaveable(sizeDp) { mutableIntStateOf(sizeDp) }
  val cells = rememberSaveable(
    title,
    count,
    saver = listSaver(save = { it.toList() }, restore = { it.toMutableStateList() }),
  ) {
    // Cells are seeded from the title one character each and padded with empty strings, so title
    // "12" with a count of 4 gives ["1", "2", "", ""]; a longer title is cut to the count.
    List(count.intValue) { index -> title.getOrNull(index)?.toString() ?: "" }.toMutableStateList()
  }
  // Joining drops empty cells, so the code length equals the number of filled cells and drives the
  // focus effect below.
  val code = remember(cells) { derivedStateOf { cells.joinToString("") } }
  val focusRequesters = remember { List(count.intValue) { FocusRequester() } }
  // An explicitly passed controller wins; otherwise the ambient software keyboard controller is
  // used.
  val keyboard = keyboardController ?: LocalSoftwareKeyboardController.current
  val keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number)
  // Digits are laid out under the density from rememberMaxFontScale, so the fixed 48 by 72 dp
  // cells are sized under that density rather than the ambient one.
  CompositionLocalProvider(LocalDensity provides rememberMaxFontScale()) {
    Row {
      repeat(count.intValue) { index ->
        LabeledTextField(
          text = cells[index],
          focusRequester = focusRequesters[index],
          shape = shape,
          backgroundColor = containerColor,
          activeColor = accentColor,
          cursorBrush = cursorBrush,
          textStyle = textStyle,
          textColor = textColor,
          isActive = cells[index].isNotEmpty(),
          keyboardOptions = keyboardOptions,
          onValueChange = { value ->
            cells[index] = value
            onItemSelected(cells.joinToString(""))
          },
          onBackspace = {
            if (index > 0) {
              // Backspace in an empty cell clears the previous cell and moves focus back, so
              // repeated presses walk left until index 0, where nothing happens.
              cells[index - 1] = ""
              focusRequesters[index - 1].requestFocus()
            }
          },
        )
      }
    }
  }
  LaunchedEffect(code.value) {
    // Hide the keyboard once every cell is filled, otherwise move focus to the first empty cell.
    val length = code.value.length
    if (length >= count.intValue) {
      keyboard?.hide()
    } else {
      // With a count of 4 and cells "1", "2", "", "" the code is "12", so focus goes to index 2;
      // getOrNull guards the case where there are fewer requesters than the length.
      focusRequesters.getOrNull(length)?.requestFocus()
    }
  }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun SearchBar(
  modifier: Modifier = Modifier,
  searchText: String,
  placeholder: String,
  onValueChange: (String) -> Unit,
  onClear: () -> Unit,
) {
  val focusManager = LocalFocusManager.current
  val interactionSource = remember { MutableInteractionSource() }
  val cursorColor = colorResource(2131099657)
  val indicatorColor = colorResource(2131099657)
  val labelColor = colorResource(2131099749)
  val focusedContainerColor = colorResource(2131099705)
  val unfocusedContainerColor = colorResource(2131099705)
  val disabledContainerColor = colorResource(2131099705)
  val colors = TextFieldDefaults.colors(
    focusedContainerColor = focusedContainerColor,
    unfocusedContainerColor = unfocusedContainerColor,
    disabledContainerColor = disabledContainerColor,
    cursorColor = cursorColor,
    focusedIndicatorColor = indicatorColor,
    unfocusedIndicatorColor = Color.Transparent,
    disabledIndicatorColor = Color.Transparent,
    focusedLabelColor = labelColor,
  )
  // The field is fixed at 44 dp high; pressing the IME search action only clears focus, and text
  // changes go straight to the caller.
  BasicTextField(
    value = searchText,
    onValueChange = onValueChange,
    modifier = modifier.height(44.dp).fillMaxWidth(),
    textStyle = adjustTextStyle(searchTextStyle()),
    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
    keyboardActions = KeyboardActions(onSearch = { focusManager.clearFocus() }),
    interactionSource = interactionSource,
    cursorBrush = SolidColor(colorResource(2131099657)),
    decorationBox = { innerTextField ->
      TextFieldDefaults.DecorationBox(
        value = searchText,
        innerTextField = innerTextField,
        enabled = true,
        singleLine = true,
        visualTransformation = VisualTransformation.None,
        interactionSource = interactionSource,
        placeholder = { Text(text = placeholder) },
        trailingIcon = {
          if (searchText.isNotEmpty()) {
            // The clear button shows only while there is text; onClear is expected to reset
            // searchText, since the field keeps no text of its own.
            IconButton(onClick = onClear) {
              Icon(imageVector = Icons.Default.Clear, contentDescription = null)
            }
          }
        },
        colors = colors,
      )
    },
  )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ValueInput(
  modifier: Modifier = Modifier,
  value: AmountValue,
  onValueChange: (AmountValue) -> Unit,
  onDone: () -> Unit,
) {
  // A null ripple configuration turns off Material ripples for everything inside, and the density
  // is overridden the same way as in ActionSheetContent.
  CompositionLocalProvider(
    LocalRippleConfiguration provides null,
    LocalDensity provides rememberMaxFontScale(),
  ) {
    ValueInputContent(modifier, value, onValueChange, onDone)
  }
}

@Composable
public fun LabeledTextField(
  text: String,
  focusRequester: FocusRequester,
  shape: RoundedCornerShape,
  backgroundColor: Color,
  activeColor: Color,
  cursorBrush: Brush,
  textStyle: TextStyle,
  textColor: Color,
  isActive: Boolean,
  keyboardOptions: KeyboardOptions,
  onValueChange: (String) -> Unit,
  onBackspace: () -> Unit,
) {
  // The border fades over 300 ms between the accent color for a filled cell and the background
  // color for an empty one, so empty cells look borderless.
  val borderColor by animateColorAsState(
    if (isActive) activeColor else backgroundColor,
    tween(durationMillis = 300),
  )
  val border = BorderStroke(1.dp, borderColor)
  // Only the last typed character is kept: a cell holding "5" that receives "57" reports "7", and
  // clearing the text reports "".
  BasicTextField(
    value = text,
    onValueChange = { value -> onValueChange(value.takeLast(1)) },
    modifier = Modifier
      .height(72.dp)
      .width(48.dp)
      .focusRequester(focusRequester)
      .onPreviewKeyEvent { event ->
        // Backspace on an empty cell is handed to the caller.
        if (event.key == Key.Backspace && text.isEmpty()) {
          // Returning true consumes the key so the text field does not also handle it; backspace
          // on a non-empty cell passes through and deletes normally.
          onBackspace()
          true
        } else {
          false
        }
      }
      .background(backgroundColor, shape)
      .border(border.width, border.brush, shape),
    textStyle = textStyle.copy(color = textColor),
    keyboardOptions = keyboardOptions,
    singleLine = true,
    maxLines = 1,
    cursorBrush = cursorBrush,
    decorationBox = { innerTextField ->
      Box(contentAlignment = Alignment.Center) {
        innerTextField()
      }
    },
  )
}

@Composable
internal fun ContentWrapper(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
  // Every child is measured with the same constraints and placed at the top-left corner, so
  // children overlap like a Box.
  Layout(content = content, modifier = modifier) { measurables, constraints ->
    val placeables = measurables.map { it.measure(constraints) }
    // The size is the largest child dimension but never below the minimum constraints: children 40
    // and 60 wide under a minWidth of 50 give 60.
    val width = placeables.fold(constraints.minWidth) { acc, placeable -> maxOf(acc, placeable.width) }
    val height = placeables.fold(constraints.minHeight) { acc, placeable -> maxOf(acc, placeable.height) }
    layout(width, height) {
      placeables.forEach { it.placeRelative(0, 0) }
    }
  }
}

internal fun cancelRequest(events: ScreenEvents) {
  events.onResume()
}

internal fun completeRequest(events: ScreenEvents) {
  events.complete()
}

internal fun dropFtsSyncTriggers(connection: SQLiteConnection) {
  // Names are collected first and the statement is closed before any DROP runs, so no cursor is
  // open over sqlite_master while triggers are removed.
  val existingTriggers = buildList {
    connection.prepare("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { cursor ->
      while (cursor.step()) {
        add(cursor.getText(0))
      }
    }
  }
  for (triggerName in existingTriggers) {
    // Only triggers whose names carry the Room FTS content-sync prefix are dropped; all other
    // triggers are left in place.
    if (triggerName.startsWith("room_fts_content_sync_")) {
      connection.execSQL("DROP TRIGGER IF EXISTS $triggerName")
    }
  }
}

public fun Activity.getTitleOrNull(): String? {
  // An activity that is not a ModuleFactories yields null through the safe cast; otherwise the
  // title comes from getModuleTitle.
  val module = this as? ModuleFactories
  return (module as SingleActivity?)?.getModuleTitle()
}

@Composable
public fun dpDimension(id: Int): Float {
  val context = LocalContext.current
  val density = LocalDensity.current
  // getDimension returns pixels, so dividing by the density gives dp: 24 px at density 2.0 returns
  // 12.
  return context.resources.getDimension(id) / density.density
}

internal fun findSchemeEnd(s: String, beginIndex: Int, acceptInvalid: Boolean, endIndex: Int): Int {
  var i = beginIndex
  while (i < endIndex) {
    val c = s[i]
    val isDateCharacter = (c < ' ' && c != '\t') || c >= '\u007f' ||
      c in '0'..'9' || c in 'a'..'z' || c in 'A'..'Z' || c == ':'
    // With acceptInvalid false the scan stops at the first date character, the start of a token;
    // with true it stops at the first delimiter, the end of a token. In "Wed, 21 Oct" a call from
    // 0 with false returns 0, and a call from 1 with true returns 3 at the comma.
    if (isDateCharacter == !acceptInvalid) {
      return i
    }
    i++
  }
  return endIndex
}

internal fun getMimeType(url: String): String? {
  if (url.isBlank()) {
    return null
  }
  // The fragment and then the query are cut first, so "/docs/File.PDF?v=1#top" leaves
  // "/docs/File.PDF", whose extension lowercases to "pdf".
  val filename = url.substringBefore('#').substringBefore('?')
  // Only the last path segment is searched for a dot, so a name without one, or a path ending in
  // "/", gives an empty extension and a null result; "a.tar.gz" gives "gz".
  val extension = filename.substringAfterLast('/').substringAfterLast('.', "")
  if (!extension.isBlank()) {
    val lowerExtension = extension.lowercase(Locale.ROOT)
    // The app's own map is consulted before the platform MimeTypeMap, so its entries override the
    // platform's.
    return InputSearchUiModelMap.get(lowerExtension)
      ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(lowerExtension)
  }
  return null
}

public fun CurrencyUiModel.toCoreModel(): CurrencyModel {
  return CurrencyModel(
    code = code,
    symbol = symbol
  )
}

public fun CurrencyModel?.toUiModel(): CurrencyUiModel {
  // A null model maps to a UI model with empty code and symbol rather than to null.
  return CurrencyUiModel(
    code = this?.code ?: "",
    symbol = this?.symbol ?: ""
  )
}

/** The date tokens of an HTTP date, as okhttp3.Cookie's parseExpires matches them. */
private val YearPattern: Pattern = Pattern.compile("(\\d{2,4})[^\\d]*")

/** Each month name and its bar take four characters after the five-character "(?i)(" prefix, so offset / 4 gives jan 1 ... dec 12. */
private val MonthPattern: Pattern =
  Pattern.compile("(?i)(jan|feb|mar|apr|may|jun|jul|aug|sep|oct|nov|dec).*")

/**
 * One or two digits with optional trailing non-digits, so "21" can be a day but "2015" cannot.
 */
private val DayPattern: Pattern = Pattern.compile("(\\d{1,2})[^\\d]*")

/**
 * Colons count as date characters, so a time like "07:28:00" reaches this pattern as a single
 * token.
 */
private val TimePattern: Pattern = Pattern.compile("(\\d{1,2}):(\\d{1,2}):(\\d{1,2})[^\\d]*")

internal fun parseHttpDate(limit: Int, value: String): Long {
  var pos: Int
  var second = -1
  var minute = -1
  var hour = -1
  var dayOfMonth = -1
  var month = -1
  var year = -1
  val matcher = TimePattern.matcher(value)
  // pos is moved to the first date character; each loop pass then treats pos up to the next
  // delimiter as one token.
  pos = findSchemeEnd(value, 0, false, limit)
  while (pos < limit) {
    val end = findSchemeEnd(value, pos + 1, true, limit)
    matcher.region(pos, end)
    // Patterns are tried as time, day, month, year, and each field is set at most once. For "Wed,
    // 21 Oct 2015 07:28:00 GMT": "21" sets the day, "Oct" the month, "2015" fails the day pattern
    // and sets the year, "07:28:00" sets the time, and "Wed" and "GMT" match nothing.
    if (hour == -1 && matcher.usePattern(TimePattern).matches()) {
      hour = matcher.group(1)!!.toInt()
      minute = matcher.group(2)!!.toInt()
      second = matcher.group(3)!!.toInt()
    } else if (dayOfMonth == -1 && matcher.usePattern(DayPattern).matches()) {
      dayOfMonth = matcher.group(1)!!.toInt()
    } else if (month == -1 &&
      matcher.usePattern(MonthPattern).matches()
    ) {
      val groupStr = matcher.group(1)!!.lowercase(Locale.US)
      val pattern = MonthPattern.pattern()
      // The match is lowercased so the case-sensitive indexOf finds it in the pattern text: "Oct"
      // becomes "oct" at offset 41, and 41 / 4 gives 10.
      month = pattern.indexOf(groupStr, 0, false) / 4
    } else if (year == -1 &&
      matcher.usePattern(YearPattern).matches()
    ) {
      year = matcher.group(1)!!.toInt()
    }
    // The search resumes one past the token end, skipping the delimiter already found.
    pos = findSchemeEnd(value, end + 1, false, limit)
  }
  // Two-digit years are windowed: 94 becomes 1994 and 15 becomes 2015.
  if (year in 70..99) {
    year += 1900
  }
  if (year in 0..69) {
    year += 2000
  }
  // Any field still at -1 or out of range makes require throw IllegalArgumentException; for
  // example, input with no time token leaves hour at -1.
  require(year >= 1601)
  require(month != -1)
  require(dayOfMonth in 1..31)
  require(hour in 0..23)
  require(minute in 0..59)
  require(second in 0..59)
  val calendar = GregorianCalendar(UtcZone)
  // With leniency off, an impossible date such as day 31 in a 30-day month makes timeInMillis
  // throw instead of rolling into the next month.
  calendar.isLenient = false
  calendar.set(Calendar.YEAR, year)
  // Calendar months start at zero, so the parsed 10 is stored as 9, which is October.
  calendar.set(Calendar.MONTH, month - 1)
  calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
  calendar.set(Calendar.HOUR_OF_DAY, hour)
  calendar.set(Calendar.MINUTE, minute)
  calendar.set(Calendar.SECOND, second)
  calendar.set(Calendar.MILLISECOND, 0)
  return calendar.timeInMillis
}

internal fun <R> runInTransaction(
  db: RoomDatabase,
  isReadOnly: Boolean,
  inTransaction: Boolean,
  block: (SQLiteConnection) -> R,
): R {
  // Both checks run on the calling thread before it blocks, so misuse fails right away instead of
  // stalling inside the wait.
  db.assertNotMainThread()
  db.assertNotSuspendingTransaction()
  return ActionExecutor.runBlocking {
    runInTransactionSuspend(block, db, isReadOnly, inTransaction)
  }
}

internal suspend fun <R> runInTransactionSuspend(
  block: (SQLiteConnection) -> R,
  db: RoomDatabase,
  isReadOnly: Boolean,
  inTransaction: Boolean,
): R {
  // In compatibility mode, inside a transaction that is already open, the current connection is
  // reused directly, without switching coroutine context.
  if (db.inCompatibilityMode() && db.isOpenInternal && db.inTransaction()) {
    return db.useConnection(isReadOnly) { connection -> block((connection as RawConnectionAccessor).rawConnection) }
  }
  val context = if (db.inCompatibilityMode()) {
    // A transaction element is never expected in the calling context here.
    if (coroutineContext[TransactionElement] != null) {
      throw ClassCastException()
    }
    // Transactional work in compatibility mode runs in the database's transaction context; all
    // other work runs in its coroutine scope's context.
    if (inTransaction) db.getTransactionContext() else db.getCoroutineScope().coroutineContext
  } else {
    db.getCoroutineScope().coroutineContext
  }
  return withContext(context) {
    // The block receives the raw SQLite connection unwrapped from Room's pooled connection
    // wrapper, in read-only or write mode as requested.
    db.internalPerform(isReadOnly, inTransaction) { connection -> block((connection as RawConnectionAccessor).rawConnection) }
  }
}

internal fun queryCursor(db: RoomDatabase, sqLiteQuery: RoomSQLiteQuery): Cursor {
  db.assertNotMainThread()
  db.assertNotSuspendingTransaction()
  // The query runs on the open helper's writable database, and the returned cursor belongs to the
  // caller to close.
  return db.openHelper.writableDatabase.query(sqLiteQuery)
}

internal fun ExtractedText(s: TextFieldValue): ExtractedText {
  val ti: CharSequence = s.text
  return ExtractedText().apply {
    text = ti
    startOffset = 0
    partialEndOffset = ti.length
    // A partialStartOffset of -1 reports the whole text rather than a changed range.
    partialStartOffset = -1
    selectionStart = s.selection.min
    selectionEnd = s.selection.max
    // Text without a newline is flagged single-line; selection min and max are used so a reversed
    // selection is still reported in ascending order.
    flags = if (s.text.contains('\n')) 0 else ExtractedText.FLAG_SINGLE_LINE
  }
}
