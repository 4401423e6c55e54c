/*
 * Holds five shared composable lambda wrappers, one each for the sort, home, dice, settings and
 * add icons declared in this package. The object is initialised once on first access, and every
 * later use gets the same wrapper instead of building a new lambda.
 */
package lying.fengfeng.foodrecords.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambda instances for the app bar icons.
@Suppress("ktlint:standard:property-naming", "UNCHECKED_CAST")
public object ComposableSingletonsAppBarsKt {
  /**
   * Each wrapper gets a fixed integer key and false for tracking, and the cast exposes it as a
   * Composer-and-Int function.
   */
  internal var `lambda-1`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1_458_741_937, false, sortIcon) as Function2<Composer, Int, Unit>

  internal var `lambda-2`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-24_642_788, false, homeIcon) as Function2<Composer, Int, Unit>

  internal var `lambda-3`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1_271_177_875, false, diceIcon) as Function2<Composer, Int, Unit>

  internal var `lambda-4`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-552_009_388, false, settingsIcon) as Function2<Composer, Int, Unit>

  internal var `lambda-5`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1_045_136_611, false, fabIcon) as Function2<Composer, Int, Unit>
}
