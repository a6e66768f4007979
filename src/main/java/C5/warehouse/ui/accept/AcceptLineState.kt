/*
 * Editable form row: a document item with its typed quantity text and chosen cell.
 */
package C5.warehouse.ui.accept

import C5.warehouse.data.dto.Cell
import C5.warehouse.data.dto.DocumentItem

data class AcceptLineState(
    val item: DocumentItem,
    val qty: String = "",
    val cell: Cell? = null,
)
