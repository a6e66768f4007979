/*
 * Defines the navigation route strings; the two helpers fill the {docId} and {id} placeholders
 * with concrete values.
 */
package C5.warehouse.ui.nav

object Routes {
    const val QUEUE = "queue"
    const val LOGIN = "login"
    const val MENU = "menu"
    const val ACCEPT_LIST = "accept"
    const val ACCEPT_FORM = "accept/{docId}"
    const val MOVE = "move"
    const val CELLS = "cells"
    const val PRODUCTS = "products"
    const val PRODUCT_NEW = "product_new"
    const val PRODUCT_DETAIL = "product/{id}"
    const val GUIDE = "guide"
    const val SETTINGS = "settings"

    /**
     * For example, acceptForm(7) yields accept/7.
     */
    fun acceptForm(id: Long) = "accept/$id"
    fun productDetail(id: Long) = "product/$id"
}
