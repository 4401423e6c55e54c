package lying.fengfeng.foodrecords.ui.theme

/**
 * The seven colour swatches of ThemeOption, in their order there; int is what is kept.
 */
enum class ThemeOptions(val int: Int) {
    DEFAULT(0),
    WHITE(1),
    YELLOW(2),
    GREEN(3),
    BLUE(4),
    MAGENTA(5),
    RED(6);

    companion object {
        fun fromInt(int: Int): ThemeOptions = entries.first { it.int == int }
    }
}
