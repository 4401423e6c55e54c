package lying.fengfeng.foodrecords.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambda instance for the food info card menu icon.
@Suppress("ktlint:standard:property-naming", "UNCHECKED_CAST")
public object ComposableSingletonsFoodInfoCardKt {
  /**
   * Because this is an object property, it is built once and shared by every caller.
   */
  internal var `lambda-1`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1_806_625_620, false, moreIcon) as Function2<Composer, Int, Unit>
}
