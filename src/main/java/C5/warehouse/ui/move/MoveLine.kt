package C5.warehouse.ui.move

import C5.warehouse.data.dto.CellStockRow

/** Строка остатка в ячейке-источнике: чекбокс-выбор + ввод количества. */
data class MoveLine(
    val row: CellStockRow,
    val selected: Boolean = false,
    val qty: String = "",
)
