/*
 * Renders a static, scrollable in-app user guide: a heading, a subtitle, twelve titled sections
 * each handed to GuideSection as a title and one body string, and a footer line. The screen is a
 * singleton object that implements a composable function type taking PaddingValues. It can
 * therefore be passed directly to any slot of that shape, such as a scaffold's content lambda, and
 * the caller's insets are applied first. All text is hard-coded literals and nothing is read from
 * state or resources, so the guide changes only when these strings are edited.
 */
package C5.warehouse.ui.guide

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** Справка: встроенное руководство пользователя. */
object GuideScreenContent : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(pad: PaddingValues) {
        // The scroll state is remembered at this call site, so the reading position is kept across
        // recompositions instead of jumping back to the top.
        val scroll = rememberScrollState()

        // Modifier order matters here. The caller's padding is applied outside the scroll, so
        // content never scrolls under insets such as app bars. fillMaxSize comes before
        // verticalScroll so the viewport takes the whole available area. The trailing 12.dp
        // padding sits inside the scrolled content and moves with it. This is a plain Column with
        // verticalScroll, so every section is composed at once rather than lazily.
        Column(
            Modifier
                .padding(pad)
                .fillMaxSize()
                .verticalScroll(scroll)
                .padding(12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The heading combines titleLarge with an explicit SemiBold weight, which overrides
            // whatever weight that typography style carries.
            Text("C5 Склад — мобильное приложение", fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleLarge)
            Spacer(Modifier.height(4.dp))
            // The subtitle uses onSurfaceVariant with bodySmall, the same muted pairing as the
            // footer, so it reads as secondary to the heading and sections.
            Text("Краткая инструкция по работе. Разделы можно сворачивать и разворачивать.", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            Spacer(Modifier.height(12.dp))

            // Section numbers are part of the title strings, so inserting or removing a section
            // means renumbering every following title by hand. Each body is one string joined with
            // +. A \n\n separates paragraphs, and leading spaces indent the continuation lines of
            // wrapped bullets.
            GuideSection(
                title = "1. Вход в приложение",
                body =
                    "Логин и пароль — те же, что и в desktop-версии C5.\n\n" +
                        "• При первом входе нужно подключение к серверу (Wi-Fi или Ethernet).\n" +
                        "• После успешного онлайн-входа пароль запоминается в зашифрованном виде — \n" +
                        "  дальше можно входить без сети.\n" +
                        "• Если сервер недоступен, а пароль сохранён — приложение войдёт в офлайн-режиме.\n\n" +
                        "Адрес сервера задаётся в Настройках, если он не совпадает с адресом по умолчанию.",
            )

            GuideSection(
                title = "2. Главное меню",
                body =
                    "Плитки на главном экране:\n\n" +
                        "• Поиск товара — найти товар по названию, артикулу или штрихкоду.\n" +
                        "• Новый товар — создать новую номенклатуру с фото и штрихкодом.\n" +
                        "• Приёмка — принять поступление по документу.\n" +
                        "• Перемещение — переставить товар из ячейки в ячейку.\n" +
                        "• Ячейка — посмотреть содержимое конкретной ячейки.\n" +
                        "• Настройки — пользователь, тема, офлайн-режим, кэш, адрес сервера.",
            )

            // The search behaviour described here, including the delay and the order of barcode
            // matching, is only text. It stays accurate only if it is kept in step with the search
            // screen by hand.
            GuideSection(
                title = "3. Поиск товара",
                body =
                    "1. Меню → «Поиск товара».\n" +
                        "2. Введите часть названия, артикула или штрихкода.\n" +
                        "3. Или нажмите 📷 и отсканируйте ШК.\n" +
                        "4. Результаты ищутся автоматически через 0,3 секунды.\n\n" +
                        "Особенности:\n" +
                        "• При сканировании ШК открывается сразу карточка товара.\n" +
                        "• При ручном вводе ШК — сначала обычный поиск, потом точное совпадение по ШК.\n" +
                        "• В офлайне поиск идёт по кэшу (данные из последнего обновления).",
            )

            GuideSection(
                title = "4. Новый товар",
                body =
                    "1. Меню → «Новый товар».\n" +
                        "2. Сфотографируйте товар (кнопка «Сделать фото»).\n" +
                        "3. Заполните наименование — обязательное поле.\n" +
                        "4. Артикул и Штрихкод — можно оставить пустыми, сгенерируются автоматически.\n" +
                        "5. Для ШК можно нажать 📷 и отсканировать.\n" +
                        "6. Нажмите «Создать товар».\n\n" +
                        "Если нет сети — товар сохранится локально и отправится на сервер \n" +
                        "автоматически, как только появится связь.",
            )

            // This section states that the quantity defaults to the remaining amount and that
            // offline postings are queued. These are claims about other screens, so this text must
            // follow any change to them.
            GuideSection(
                title = "5. Приёмка",
                body =
                    "1. Меню → «Приёмка» — список документов в ожидании.\n" +
                        "2. Тапните на нужный документ.\n" +
                        "3. По каждой позиции:\n" +
                        "   • введите количество к приёмке;\n" +
                        "   • тапните «Выбрать ячейку» → введите адрес, ШК или отсканируйте 📷.\n" +
                        "4. Нажмите «Провести приёмку».\n\n" +
                        "По умолчанию количество уже стоит равным остатку к приёмке. Меняйте, \n" +
                        "только если принимаете часть.\n\n" +
                        "Офлайн: приёмка уйдёт в очередь и отправится автоматически при появлении сети.",
            )

            GuideSection(
                title = "6. Перемещение",
                body =
                    "1. Меню → «Перемещение».\n" +
                        "2. Тапните «Откуда» — выберите ячейку-источник.\n" +
                        "3. В списке товаров выберите тот, который перемещаете.\n" +
                        "4. Тапните «Куда» — выберите ячейку-получатель.\n" +
                        "5. Укажите количество (по умолчанию — весь остаток).\n" +
                        "6. Нажмите «Переместить».\n\n" +
                        "Офлайн: сохранение произойдёт локально, синхронизация — при появлении сети.",
            )

            GuideSection(
                title = "7. Ячейка",
                body =
                    "1. Меню → «Ячейка».\n" +
                        "2. Введите адрес ячейки или её ШК.\n" +
                        "3. Или нажмите 📷 и отсканируйте ШК ячейки.\n" +
                        "4. Показано содержимое ячейки: наименование, артикул, количество.\n\n" +
                        "Удобно перед перемещением — посмотреть, что где лежит.",
            )

            // The offline capability list here restates points from the sections on sign-in, new
            // items, receiving, moving and settings. A change to any of those should be mirrored
            // in this list.
            GuideSection(
                title = "8. Офлайн-режим",
                body =
                    "Приложение умеет работать без сети.\n\n" +
                        "Что работает офлайн:\n" +
                        "• Вход (если хотя бы раз входили онлайн).\n" +
                        "• Поиск товаров и ячеек (по кэшу).\n" +
                        "• Создание товара с фото.\n" +
                        "• Приёмка, перемещение.\n" +
                        "• Просмотр карточек товаров, документов приёмки.\n\n" +
                        "Как подготовиться к офлайну:\n" +
                        "1. Настройки → «Обновить кэш» — скачает товары, ячейки, документы приёмки.\n" +
                        "2. Делайте это периодически, чтобы данные были свежими.\n\n" +
                        "Принудительный офлайн:\n" +
                        "• Настройки → «Офлайн-режим» → включить.\n" +
                        "• Приложение перестанет делать сетевые запросы вообще. \n" +
                        "• Полезно при плохой связи, чтобы не было таймаутов.",
            )

            // The supported format list is descriptive text only. This screen does not configure
            // the scanner, so the list must be updated by hand whenever the scanner's format set
            // changes.
            GuideSection(
                title = "9. Сканер штрихкодов",
                body =
                    "Сканер встроен в несколько экранов:\n" +
                        "• Поиск товара — 📷 рядом с полем.\n" +
                        "• Новый товар — 📷 рядом с полем ШК.\n" +
                        "• Выбор ячейки (в приёмке/перемещении) — 📷 рядом с полем поиска.\n" +
                        "• Экран Ячейка — 📷 рядом с полем поиска.\n\n" +
                        "Как работает:\n" +
                        "1. Наведите камеру на штрихкод.\n" +
                        "2. При распознавании — короткий пик и вибрация.\n" +
                        "3. Код сразу подставляется в поле или открывается карточка.\n\n" +
                        "Поддерживаются форматы: EAN-13, EAN-8, UPC-A, Code-128, Code-39, QR, ITF.",
            )

            // The status labels quoted here, including the N count placeholder, must match the
            // text the indicator actually displays. Nothing links the two, so a mismatch would go
            // unnoticed.
            GuideSection(
                title = "10. Индикатор внизу экрана",
                body =
                    "Капсула в правом нижнем углу показывает статус:\n\n" +
                        "• 📵 Офлайн — нет связи с сервером.\n" +
                        "• 🔌 Офлайн (вручную) — включён офлайн-режим в Настройках.\n" +
                        "• 🔄 Синхронизация · N — идёт отправка N операций.\n" +
                        "• Офлайн · N — нет сети и накопилось N операций.\n\n" +
                        "Тап по капсуле открывает экран «Очередь синхронизации»:\n" +
                        "• список неотправленных операций;\n" +
                        "• кнопка отправки вручную (🔄 в шапке);\n" +
                        "• кнопка удаления (🗑) — если операция не нужна.\n\n" +
                        "Синхронизация запускается автоматически, как только появится сеть.",
            )

            GuideSection(
                title = "11. Настройки",
                body =
                    "• Пользователь — под каким аккаунтом вы вошли.\n" +
                        "• Офлайн-режим — принудительно работать без сети.\n" +
                        "• Кэш данных — кнопка «Обновить кэш» скачивает товары, ячейки, приёмки.\n" +
                        "• Оформление — светлая, тёмная или системная тема.\n" +
                        "• Адрес сервера — IP и порт C5 API. Проверка доступности — кнопка «Проверить».\n" +
                        "• Выход — разлогинивает, но сохранённый пароль для офлайн-входа остаётся.",
            )

            // The troubleshooting entries name a port and a config key as literal text. If either
            // changes on the server side, this body has to be edited to match.
            GuideSection(
                title = "12. Частые проблемы",
                body =
                    "Приложение не подключается к серверу:\n" +
                        "• Проверьте, что C5 API запущен на ПК (http://<IP>:8000/api/v1/health).\n" +
                        "• Проверьте, что телефон и ПК в одной сети Wi-Fi.\n" +
                        "• Проверьте адрес в Настройках — должен быть IP ПК с портом 8000.\n" +
                        "• Отключите VPN на телефоне — он часто блокирует локальную сеть.\n\n" +
                        "Фото товара не отображается:\n" +
                        "• Офлайн — нормально, фото грузится с сервера.\n" +
                        "• Онлайн — проверьте, что путь photo_dir в service.ini на ПК корректен.\n\n" +
                        "Товар создался, но фото нет:\n" +
                        "• Если создавали офлайн — фото уйдёт вместе с товаром при синхронизации.\n\n" +
                        "Скан не срабатывает:\n" +
                        "• Разрешите доступ к камере в системных настройках Android.\n" +
                        "• Протрите объектив, включите свет — сканеру нужен контраст.",
            )

            // A larger gap than the 12.dp between earlier blocks visually separates the footer
            // from the last section.
            Spacer(Modifier.height(20.dp))
            // The version label is a string literal and is not read from build configuration. It
            // therefore does not follow the real app version unless it is edited here.
            Text(
                "Версия приложения: 1.0",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            // The final spacer adds room below the footer when the list is scrolled to its end. It
            // stacks on top of the 12.dp inner padding applied inside the scroll.
            Spacer(Modifier.height(12.dp))
        }
    }
}
