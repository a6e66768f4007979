#!/usr/bin/env python3
"""Stand-in for the warehouse server (C5 API) that the app talks to.

The real server runs on a PC and can't be had here. This is a small working replacement written
from the app's own callers (data/api/C5Api.kt and the raw paths of data/repo/SyncWorker.kt): it
keeps products, cells, stock and documents in memory, seeded from a JSON file, and computes every
answer from the request and from what earlier requests changed. Python 3 standard library only.

    python3 stubs/c5_server.py --port 8000 [--host 127.0.0.1] [--data stubs/seed.json]
"""
import argparse
import hashlib
import hmac
import json
import os
import re
import socket
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from threading import Lock
from urllib.parse import parse_qs, unquote, urlparse


class Store:
    def __init__(self, seed):
        self.secret = seed.get("token_secret", "c5").encode()
        self.users = {u["login"]: u for u in seed["users"]}
        self.categories = list(seed["categories"])
        self.okei = list(seed["okei"])
        self.products = {p["id"]: p for p in seed["products"]}
        self.locations = {l["id"]: l for l in seed["locations"]}
        self.cells = {c["id"]: c for c in seed["cells"]}
        self.stock = {(s["product_id"], s["cell_id"]): s["qty"] for s in seed["stock"]}
        self.documents = {d["id"]: d for d in seed["documents"]}
        for d in self.documents.values():
            for it in d.get("items", []):
                it.setdefault("accepted_qty", 0)
        self.photos = {}
        self.lock = Lock()

    # --- tokens: signed, so a token stays valid across a restart with the same data file
    def token_for(self, login):
        sig = hmac.new(self.secret, login.encode(), hashlib.sha256).hexdigest()[:32]
        return f"{login}.{sig}"

    def login_of(self, token):
        login, _, _ = token.rpartition(".")
        return login if login in self.users and hmac.compare_digest(self.token_for(login), token) else None

    # --- views
    def category_name(self, cid):
        return next((c["name"] for c in self.categories if c["id"] == cid), None)

    def pending_of(self, pid):
        return sum(it["qty"] - it["accepted_qty"] for d in self.documents.values() if d["type"] == "incoming"
                   for it in d["items"] if it["product_id"] == pid)

    def product(self, p):
        out = {"unit": "шт", "unit_okei": "796", "full_name": "", "price": 0.0, "weight": 0.0, "volume": 0.0,
               "min_stock": 0, "vat_rate": 20.0, "description": "", "manufacturer": "", "tnved_code": "",
               "country_origin": "", "barcode": None, "category_id": None}
        out.update(p)
        out["category"] = self.category_name(out["category_id"])
        out["stock"] = sum(q for (pid, _), q in self.stock.items() if pid == p["id"])
        out["pending_qty"] = self.pending_of(p["id"])
        return out

    def cell(self, c):
        loc = self.locations.get(c["location_id"], {})
        return dict(c, location=loc.get("code"), location_name=loc.get("name"))

    def product_stock(self, pid):
        locs = []
        for (p, cid), q in sorted(self.stock.items()):
            if p != pid or q <= 0:
                continue
            c = self.cells[cid]
            loc = self.locations.get(c["location_id"], {})
            locs.append({"cell_id": cid, "cell_code": c["code"], "cell_address": c["address"],
                         "location_id": c["location_id"], "location_code": loc.get("code"),
                         "location_name": loc.get("name"), "qty": q})
        total = sum(l["qty"] for l in locs)
        return {"product_id": pid, "total_stock": total, "reserved": 0, "available": total,
                "pending_qty": self.pending_of(pid), "locations": locs}

    def document(self, d):
        items = []
        for it in d.get("items", []):
            p = self.products.get(it["product_id"], {})
            items.append(dict(it, sku=p.get("sku"), name=p.get("name"), pending=it["qty"] - it["accepted_qty"]))
        return {"id": d["id"], "type": d["type"], "status": d["status"], "contractor": d.get("contractor"),
                "created_at": d.get("created_at"), "items": items}


class ApiError(Exception):
    def __init__(self, code, detail):
        super().__init__(detail)
        self.code, self.detail = code, detail


def ean13(body12):
    s = sum(int(ch) * (3 if i % 2 else 1) for i, ch in enumerate(body12))
    return body12 + str((10 - s % 10) % 10)


def parse_multipart(body, content_type):
    """Returns {part name: bytes} of a multipart/form-data body."""
    m = re.search(r'boundary="?([^";]+)"?', content_type or "")
    if not m:
        raise ApiError(400, "multipart boundary missing")
    parts = {}
    for chunk in body.split(b"--" + m.group(1).encode())[1:]:
        if chunk.startswith(b"--"):
            break
        head, _, data = chunk.partition(b"\r\n\r\n")
        name = re.search(rb'name="([^"]*)"', head)
        if name:
            parts[name.group(1).decode()] = data[:-2] if data.endswith(b"\r\n") else data
    return parts


class Handler(BaseHTTPRequestHandler):
    store: Store = None
    routes = []  # (method, regex, function, needs auth)

    def log_message(self, fmt, *args):
        if os.environ.get("C5_STUB_QUIET") != "1":
            super().log_message(fmt, *args)

    def do_GET(self):
        self.dispatch("GET")

    def do_POST(self):
        self.dispatch("POST")

    def dispatch(self, method):
        url = urlparse(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length) if length else b""
        try:
            for m, rx, fn, auth in self.routes:
                hit = re.fullmatch(rx, url.path)
                if m != method or not hit:
                    continue
                user = None
                if auth:
                    h = self.headers.get("Authorization", "")
                    user = self.store.login_of(h[7:]) if h.startswith("Bearer ") else None
                    if user is None:
                        raise ApiError(401, "Not authenticated")
                with self.store.lock:
                    result = fn(self, *[unquote(g) for g in hit.groups()], query=query, body=body, user=user)
                if isinstance(result, tuple):
                    return self.send(200, result[1], result[0])
                return self.send(200, json.dumps(result, ensure_ascii=False).encode(), "application/json")
            raise ApiError(404, "Not found")
        except ApiError as e:
            self.send(e.code, json.dumps({"detail": e.detail}, ensure_ascii=False).encode(), "application/json")
        except (ValueError, KeyError, TypeError) as e:
            self.send(400, json.dumps({"detail": f"bad request: {e}"}).encode(), "application/json")

    def send(self, code, data, ctype):
        self.send_response(code)
        self.send_header("Content-Type", ctype + ("; charset=utf-8" if ctype == "application/json" else ""))
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def json_body(self, body):
        return json.loads(body.decode("utf-8") or "null")


def route(method, rx, auth=True):
    def wrap(fn):
        Handler.routes.append((method, rx, fn, auth))
        return fn
    return wrap


def find(d, key, what):
    if key not in d:
        raise ApiError(404, f"{what} not found")
    return d[key]


@route("POST", r"/api/v1/auth/login", auth=False)
def login(h, query, body, user):
    req = h.json_body(body) or {}
    u = h.store.users.get(str(req.get("login", "")).strip())
    if u is None or u["password"] != req.get("password"):
        raise ApiError(401, "Неверный логин или пароль")
    return {"access_token": h.store.token_for(u["login"]), "token_type": "bearer", "role": u["role"],
            "login": u["login"], "full_name": u.get("full_name", "")}


@route("GET", r"/api/v1/health", auth=False)
def health(h, query, body, user):
    return {"status": "ok"}


@route("GET", r"/api/v1/system/info", auth=False)
def system_info(h, query, body, user):
    host, port = h.server.server_address[:2]
    return {"host": host, "port": port, "hostname": socket.gethostname(), "current_ip": host, "protocol": "http",
            "ssl_enabled": False, "cert_exists": False, "http_url": f"http://{host}:{port}", "https_url": ""}


@route("GET", r"/api/v1/products")
def products(h, query, body, user):
    q = query.get("search", "").strip().lower()
    hits = [p for p in h.store.products.values()
            if not q or any(q in str(p.get(f) or "").lower() for f in ("name", "sku", "barcode"))]
    return [h.store.product(p) for p in sorted(hits, key=lambda p: p["name"])]


@route("GET", r"/api/v1/products/by-barcode/([^/]+)")
def product_by_barcode(h, code, query, body, user):
    p = next((p for p in h.store.products.values() if p.get("barcode") == code), None)
    if p is None:
        raise ApiError(404, "Товар с таким штрихкодом не найден")
    return {"id": p["id"], "sku": p["sku"], "name": p["name"]}


@route("GET", r"/api/v1/products/(\d+)")
def product(h, pid, query, body, user):
    return h.store.product(find(h.store.products, int(pid), "Product"))


@route("GET", r"/api/v1/products/(\d+)/stock")
def product_stock(h, pid, query, body, user):
    find(h.store.products, int(pid), "Product")
    return h.store.product_stock(int(pid))


@route("POST", r"/api/v1/products")
def create_product(h, query, body, user):
    req = h.json_body(body) or {}
    name = str(req.get("name", "")).strip()
    if not name:
        raise ApiError(400, "Наименование обязательно")
    pid = max(h.store.products, default=0) + 1
    sku = str(req.get("sku", "")).strip() or f"NEW-{pid:05d}"
    barcode = str(req.get("barcode", "")).strip() or ean13(f"2000000{pid:05d}")
    fields = ("full_name", "category_id", "unit", "unit_okei", "price", "weight", "volume", "min_stock",
              "vat_rate", "tnved_code", "country_origin", "manufacturer", "description")
    p = {k: req[k] for k in fields if k in req}
    p.update(id=pid, sku=sku, name=name, barcode=barcode)
    h.store.products[pid] = p
    return {"id": pid, "sku": sku, "name": name}


@route("POST", r"/api/v1/products/(\d+)/photo")
def upload_photo(h, pid, query, body, user):
    find(h.store.products, int(pid), "Product")
    data = parse_multipart(body, h.headers.get("Content-Type")).get("file")
    if not data:
        raise ApiError(400, "part 'file' missing")
    h.store.photos[int(pid)] = data
    return {"status": "ok", "size": len(data)}


@route("GET", r"/api/v1/products/(\d+)/photo", auth=False)
def get_photo(h, pid, query, body, user):
    return "image/jpeg", find(h.store.photos, int(pid), "Photo")


@route("GET", r"/api/v1/okei")
def okei(h, query, body, user):
    return h.store.okei


@route("GET", r"/api/v1/categories")
def categories(h, query, body, user):
    return h.store.categories


@route("POST", r"/api/v1/categories")
def create_category(h, query, body, user):
    name = str((h.json_body(body) or {}).get("name", "")).strip()
    if not name:
        raise ApiError(400, "name is required")
    c = {"id": max((c["id"] for c in h.store.categories), default=0) + 1, "name": name}
    h.store.categories.append(c)
    return c


@route("GET", r"/api/v1/cells")
def cells(h, query, body, user):
    return [h.store.cell(c) for c in h.store.cells.values()]


@route("GET", r"/api/v1/cells/search")
def cells_search(h, query, body, user):
    q = query.get("q", "").strip().lower()
    return [h.store.cell(c) for c in h.store.cells.values()
            if q and any(q in str(c.get(f) or "").lower() for f in ("code", "address", "barcode"))]


@route("GET", r"/api/v1/cells/by-barcode/([^/]+)")
def cell_by_barcode(h, code, query, body, user):
    c = next((c for c in h.store.cells.values() if c.get("barcode") == code), None)
    if c is None:
        raise ApiError(404, "Ячейка не найдена")
    return h.store.cell(c)


@route("GET", r"/api/v1/cells/(\d+)/stock")
def cell_stock(h, cid, query, body, user):
    find(h.store.cells, int(cid), "Cell")
    rows = []
    for (pid, c), q in sorted(h.store.stock.items()):
        if c == int(cid) and q > 0:
            p = h.store.products[pid]
            rows.append({"product_id": pid, "sku": p["sku"], "name": p["name"], "qty": q})
    return rows


@route("GET", r"/api/v1/documents/incoming/awaiting")
def awaiting(h, query, body, user):
    out = []
    for d in h.store.documents.values():
        if d["type"] != "incoming" or d["status"] == "accepted":
            continue
        doc = h.store.document(d)
        out.append({"id": d["id"], "contractor": d.get("contractor"), "created_at": d.get("created_at"),
                    "status": d["status"], "total_qty": sum(i["qty"] for i in doc["items"]),
                    "total_pending": sum(i["pending"] for i in doc["items"])})
    return out


@route("GET", r"/api/v1/documents/(\d+)")
def document(h, did, query, body, user):
    return h.store.document(find(h.store.documents, int(did), "Document"))


@route("POST", r"/api/v1/documents/(\d+)/accept")
def accept(h, did, query, body, user):
    d = find(h.store.documents, int(did), "Document")
    rows = h.json_body(body)
    if not isinstance(rows, list) or not rows:
        raise ApiError(400, "rows expected")
    items = {it["item_id"]: it for it in d.get("items", [])}
    want = {}
    for r in rows:  # everything is checked before anything changes
        it = items.get(r["item_id"])
        if it is None:
            raise ApiError(400, f"Позиция {r['item_id']} не из этого документа")
        if int(r["cell_id"]) not in h.store.cells:
            raise ApiError(400, f"Ячейка {r['cell_id']} не найдена")
        want[it["item_id"]] = want.get(it["item_id"], 0) + int(r["qty"])
        if int(r["qty"]) <= 0 or want[it["item_id"]] > it["qty"] - it["accepted_qty"]:
            raise ApiError(400, f"Количество по позиции {r['item_id']} больше ожидаемого")
    for r in rows:
        it = items[r["item_id"]]
        it["accepted_qty"] += int(r["qty"])
        key = (it["product_id"], int(r["cell_id"]))
        h.store.stock[key] = h.store.stock.get(key, 0) + int(r["qty"])
    done = all(it["accepted_qty"] >= it["qty"] for it in items.values())
    d["status"] = "accepted" if done else "partial"
    return {"status": d["status"], "accepted": sum(int(r["qty"]) for r in rows)}


@route("POST", r"/api/v1/documents/move")
def move(h, query, body, user):
    req = h.json_body(body) or {}
    src, dst = int(req["from_cell_id"]), int(req["to_cell_id"])
    if src == dst:
        raise ApiError(400, "Источник и получатель совпадают")
    for c in (src, dst):
        find(h.store.cells, c, "Cell")
    items = req.get("items") or []
    if not items:
        raise ApiError(400, "items expected")
    need = {}
    for it in items:
        need[int(it["product_id"])] = need.get(int(it["product_id"]), 0) + int(it["qty"])
    for pid, q in need.items():
        if q <= 0 or h.store.stock.get((pid, src), 0) < q:
            raise ApiError(400, f"В ячейке-источнике недостаточно товара {pid}")
    for pid, q in need.items():
        h.store.stock[(pid, src)] -= q
        h.store.stock[(pid, dst)] = h.store.stock.get((pid, dst), 0) + q
    did = max(h.store.documents, default=0) + 1
    h.store.documents[did] = {"id": did, "type": "move", "status": "done", "contractor": None,
                              "created_at": None, "comment": req.get("comment", ""), "from_cell_id": src,
                              "to_cell_id": dst, "items": []}
    return {"id": did, "status": "done"}


def main():
    ap = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    ap.add_argument("--host", default="127.0.0.1")
    ap.add_argument("--port", type=int, default=8000)
    ap.add_argument("--data", default=os.path.join(os.path.dirname(os.path.abspath(__file__)), "seed.json"))
    args = ap.parse_args()
    with open(args.data, encoding="utf-8") as f:
        Handler.store = Store(json.load(f))
    server = ThreadingHTTPServer((args.host, args.port), Handler)
    print(f"C5 API stub on http://{args.host}:{server.server_address[1]}", flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
