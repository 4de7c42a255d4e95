#!/usr/bin/env python3
"""The resource step of the Maven build (what AGP would do), run at generate-sources.

1. Unpacks each dependency AAR (target/aars) into target/aar/<name>: classes.jar and libs/*.jar go into
   target/classes (and target/aar-classes, which kapt gets), res/ is copied with the mechanical fixes aapt1 needs.
2. Merges the libraries' manifests into the app's, and compiles src/main/res with every library res through Debian's aapt1, pinning each resource that the committed
   R.java names to that very id (a public.xml written from R.java), then checks every pinned id.
   aapt1 insists that attr is type 0x01 while R.java has anim 0x01 and attr 0x04: the two are pinned swapped and
   swapped back in the compiled table, the compiled XML files and R.txt.
3. Writes com.zennorel.ads.R and each library's R (their own names, final ids) to target/generated-sources/r,
   and com/android/tools/test_config.properties, through which Robolectric finds the compiled resources.
"""
import os, re, shutil, struct, subprocess, sys, zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(BASE, 'target')
RES = os.path.join(BASE, 'src/main/res')
MANIFEST = os.path.join(BASE, 'src/main/AndroidManifest.xml')
ASSETS = os.path.join(BASE, 'src/main/assets')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PKG = 'com.velveza.colorphonecall'
ADS_PKG = 'com.zennorel.ads'
SWAP = {0x01: 0x04, 0x04: 0x01}  # anim <-> attr type ids
ANDROID_ALL = sys.argv[1]


def run(cmd, **kw):
    r = subprocess.run(cmd, capture_output=True, text=True, **kw)
    if r.returncode:
        sys.exit(' '.join(cmd[:3]) + ' failed:\n' + r.stdout[-6000:] + r.stderr[-6000:])
    return r.stdout


def clean(d):
    shutil.rmtree(d, ignore_errors=True)
    os.makedirs(d)


# ---------------------------------------------------------------- 1. AARs
def unpack_aars():
    libs = []
    classes, aar_classes = os.path.join(T, 'classes'), os.path.join(T, 'aar-classes')
    clean(os.path.join(T, 'aar'))
    clean(aar_classes)
    os.makedirs(classes, exist_ok=True)
    aars = os.path.join(T, 'aars')
    for f in sorted(os.listdir(aars)):
        if not f.endswith('.aar'):
            continue
        name = f[:-4]
        out = os.path.join(T, 'aar', name)
        with zipfile.ZipFile(os.path.join(aars, f)) as z:
            z.extractall(out)
        libdir = os.path.join(out, 'libs')
        jars = ['libs/' + j for j in sorted(os.listdir(libdir)) if j.endswith('.jar')] if os.path.isdir(libdir) else []
        for jar in ['classes.jar'] + jars:
            p = os.path.join(out, jar)
            if os.path.exists(p):
                with zipfile.ZipFile(p) as z:
                    for n in z.namelist():
                        # Kotlin finds top-level and extension functions through META-INF/*.kotlin_module
                        if n.endswith('.kotlin_module') or n.endswith('.class') and not n.startswith('META-INF/'):
                            z.extract(n, classes)
                            z.extract(n, aar_classes)
        m = open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8').read()
        pkg = re.search(r'package="([^"]+)"', m).group(1)
        rtxt = os.path.join(out, 'R.txt')
        res = os.path.join(out, 'res')
        libs.append((name, pkg, rtxt if os.path.exists(rtxt) else None,
                     res if os.path.isdir(res) and os.listdir(res) else None))
    return libs


MACRO = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)


def fix_library_res(src, dst, macros, counter):
    """Copies one library's res/ with the rewrites aapt1 needs."""
    for root, _, files in os.walk(src):
        rel = os.path.relpath(root, src)
        os.makedirs(os.path.join(dst, rel), exist_ok=True)
        for f in files:
            s, d = os.path.join(root, f), os.path.join(dst, rel, f)
            if not f.endswith('.xml'):
                shutil.copy(s, d)
                continue
            x = open(s, encoding='utf-8').read()
            folder = rel.split('-')[0]
            if folder == 'values':
                x = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', x)
                x = re.sub(r'<attr\s+(?:format="[^"]*"\s+)?name="(android:\w+)"(?:\s+format="[^"]*")?\s*/>',
                           r'<attr name="\1"/>', x)
                x = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                           r'<item type="dimen" format="fraction" name="\1">\2</item>', x)
                x = MACRO.sub('', x)
                x = re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe_attrs, x, flags=re.S)
            else:
                x = re.sub(r'"@id/', '"@+id/', x)
                x = extract_inline(x, f[:-4], os.path.join(dst, 'drawable'), counter)
            x = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], x)
            open(d, 'w', encoding='utf-8').write(x)


def dedupe_attrs(m):
    seen = set()

    def once(a):
        if a.group(1) in seen:
            return ''
        seen.add(a.group(1))
        return a.group(0)
    return re.sub(r'<attr name="(android:\w+)"\s*/>', once, m.group(0))


INLINE = re.compile(r'<aapt:attr name="([\w:]+)">\s*(<.*?)\s*</aapt:attr>', re.S)


def extract_inline(x, parent, drawable_dir, counter):
    while True:
        m = INLINE.search(x)
        if not m:
            return x
        counter[0] += 1
        name = '%s__%d' % (parent, counter[0])
        child = m.group(2)
        first = re.match(r'<([\w.:]+)', child).group(1)
        if 'xmlns:android' not in child.split('>', 1)[0]:
            child = child.replace('<' + first, '<%s xmlns:android="http://schemas.android.com/apk/res/android"'
                                                ' xmlns:app="http://schemas.android.com/apk/res-auto"'
                                                ' xmlns:aapt="http://schemas.android.com/aapt"' % first, 1)
        os.makedirs(drawable_dir, exist_ok=True)
        open(os.path.join(drawable_dir, name + '.xml'), 'w', encoding='utf-8').write(
            '<?xml version="1.0" encoding="utf-8"?>\n' + child)
        # the attribute goes onto the enclosing element
        before = x[:m.start()]
        tag_end = before.rfind('>')
        x = before[:tag_end] + ' %s="@drawable/%s"' % (m.group(1), name) + before[tag_end:] + x[m.end():]


# ---------------------------------------------------------------- manifest merge
ANDROID_NS = 'http://schemas.android.com/apk/res/android'
NAME = '{%s}name' % ANDROID_NS


def merge_manifests(libs, out):
    """The app's manifest with the libraries' components, permissions and meta-data added (AGP's merger, plainly:
    an element already present by tag and android:name gets the children it lacks)."""
    import xml.etree.ElementTree as ET
    ET.register_namespace('android', ANDROID_NS)
    ET.register_namespace('tools', 'http://schemas.android.com/tools')
    app = ET.parse(MANIFEST).getroot()
    application = app.find('application')

    def merge(into, elements):
        have = {(e.tag, e.get(NAME)): e for e in into}
        for e in elements:
            key = (e.tag, e.get(NAME))
            if key[1] is not None and key in have:
                merge(have[key], list(e))
            elif key[1] is not None:
                into.append(e)
                have[key] = e
    for name, pkg, _, _ in libs:
        text = open(os.path.join(T, 'aar', name, 'AndroidManifest.xml'), encoding='utf-8').read()
        lib = ET.fromstring(text.replace('${applicationId}', APP_PKG))
        merge(app, [e for e in lib if e.tag in ('uses-permission', 'permission')])
        if lib.find('application') is not None:
            merge(application, list(lib.find('application')))
    ET.ElementTree(app).write(out, encoding='utf-8', xml_declaration=True)


# ---------------------------------------------------------------- framework names newer than API 29
def framework_stub(all_res_dirs):
    known = set()
    for line in run(['aapt', 'dump', 'resources', FRAMEWORK]).splitlines():
        m = re.search(r'spec resource 0x01\w+ android:(\w+)/([\w.]+)', line)
        if m:
            known.add((m.group(1), m.group(2)))
    used = set()
    for d in all_res_dirs:
        for root, _, files in os.walk(d):
            for f in files:
                if f.endswith('.xml'):
                    x = open(os.path.join(root, f), encoding='utf-8').read()
                    used |= set(('attr', n) for n in re.findall(r'\bandroid:(\w+)\s*=', x))
                    used |= set(('attr', n) for n in re.findall(r'name="android:(\w+)"', x))
                    used |= set(('attr', n) for n in re.findall(r'\?android:(?:attr/)?(\w+)', x))
                    used |= set(re.findall(r'@android:(\w+)/([\w.]+)', x))
    missing = sorted(k for k in used if k not in known)
    ids = {}
    for t in sorted(set(t for t, _ in missing)):
        out = subprocess.run(['javap', '-constants', '-cp', ANDROID_ALL, 'android.R$' + t],
                             capture_output=True, text=True).stdout
        for m in re.finditer(r'public static final int (\w+) = (-?\d+);', out):
            ids[(t, m.group(1))] = int(m.group(2)) & 0xffffffff
    value = {'attr': '<attr name="%s" format="reference|string|integer|boolean|color|float|dimension|fraction"/>',
             'color': '<color name="%s">#ff000000</color>', 'dimen': '<dimen name="%s">0dp</dimen>',
             'style': '<style name="%s"/>', 'id': '<item type="id" name="%s"/>',
             'string': '<string name="%s">x</string>', 'integer': '<integer name="%s">0</integer>',
             'drawable': '<drawable name="%s">#00000000</drawable>', 'bool': '<bool name="%s">false</bool>'}
    stub = os.path.join(T, 'framework-stub')
    clean(os.path.join(stub, 'res/values'))
    values, public = [], []
    for t, n in missing:
        rid = ids.get((t, n.replace('.', '_')))
        if rid is not None and t in value:
            values.append(value[t] % n)
            public.append('<public type="%s" name="%s" id="0x%08x"/>' % (t, n, rid))
    open(os.path.join(stub, 'res/values/values.xml'), 'w').write(
        '<resources>\n%s\n%s\n</resources>\n' % ('\n'.join(values), '\n'.join(public)))
    open(os.path.join(stub, 'AndroidManifest.xml'), 'w').write(
        '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    apk = os.path.join(stub, 'framework-stub.apk')
    run(['aapt', 'package', '-f', '-x', '-M', os.path.join(stub, 'AndroidManifest.xml'),
         '-S', os.path.join(stub, 'res'), '-I', FRAMEWORK, '-F', apk])
    return apk


# ---------------------------------------------------------------- pinning from R.java
def committed_ids():
    src = open(os.path.join(BASE, 'src/main/java', APP_PKG.replace('.', '/'), 'R.java'), encoding='utf-8').read()
    ids, cls = {}, None
    for line in src.splitlines():
        m = re.search(r'static final class (\w+)', line)
        if m:
            cls = m.group(1)
            continue
        m = re.search(r'static int (\w+) = (\d+);', line)
        if m and cls != 'styleable':
            ids[(cls, m.group(1))] = int(m.group(2))
    return ids


def defined_names(res):
    """(type, R field name) -> resource name, of what src/main/res defines."""
    out = {}
    for folder in os.listdir(res):
        kind = folder.split('-')[0]
        for f in os.listdir(os.path.join(res, folder)):
            if kind != 'values':
                n = f.split('.')[0]
                out[(kind, n)] = n
                continue
            x = open(os.path.join(res, folder, f), encoding='utf-8').read()
            for tag, t, n in re.findall(r'<(\w+)(?:\s+type="(\w+)")?\s+name="([^"]+)"', x):
                kind2 = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': None,
                         'item': t, 'public': None, 'enum': None, 'flag': None}.get(tag, tag)
                if tag == 'attr' and n.startswith('android:'):
                    continue
                if kind2:
                    out[(kind2, n.replace('.', '_'))] = n
            for n in re.findall(r'\+id/(\w+)', x):
                out[('id', n)] = n
    return out


def write_public(ids, defined, gen_res):
    os.makedirs(os.path.join(gen_res, 'values'), exist_ok=True)
    decl, pub = [], []
    for (t, field), rid in sorted(ids.items(), key=lambda i: i[1]):
        if t == 'id':
            decl.append('<item type="id" name="%s"/>' % field)
        elif (t, field) not in defined:
            continue
        name = defined.get((t, field), field)
        tid = (rid >> 16) & 0xff
        pinned = (rid & 0xff00ffff) | (SWAP.get(tid, tid) << 16)
        pub.append('<public type="%s" name="%s" id="0x%08x"/>' % (t, name, pinned))
    open(os.path.join(gen_res, 'values', 'public.xml'), 'w').write(
        '<resources>\n%s\n%s\n</resources>\n' % ('\n'.join(decl), '\n'.join(pub)))


# ---------------------------------------------------------------- swapping anim/attr in the compiled output
def swap_id(v):
    if v >> 24 == 0x7f and ((v >> 16) & 0xff) in SWAP:
        return (v & 0xff00ffff) | (SWAP[(v >> 16) & 0xff] << 16)
    return v


REF_TYPES = (0x01, 0x02, 0x07, 0x08)


def swap_value(b, off):
    dtype = b[off + 3]
    if dtype in REF_TYPES:
        struct.pack_into('<I', b, off + 4, swap_id(struct.unpack_from('<I', b, off + 4)[0]))


def swap_arsc(b):
    b = bytearray(b)
    _, hsize, _ = struct.unpack_from('<HHI', b, 0)
    pos = hsize
    while pos < len(b):
        ctype, chsize, csize = struct.unpack_from('<HHI', b, pos)
        if ctype == 0x0200:
            pkg_id = struct.unpack_from('<I', b, pos + 8)[0]
            if pkg_id == 0x7f:
                swap_package(b, pos, chsize, csize)
        pos += csize
    return bytes(b)


def swap_package(b, start, hsize, size):
    type_strings = start + struct.unpack_from('<I', b, start + 8 + 4 + 256)[0]
    # type string i names type id i+1: exchange the offsets of entries 0 and 3
    shsize = struct.unpack_from('<H', b, type_strings + 2)[0]
    o0, o3 = type_strings + shsize, type_strings + shsize + 12
    a, c = struct.unpack_from('<I', b, o0)[0], struct.unpack_from('<I', b, o3)[0]
    struct.pack_into('<I', b, o0, c)
    struct.pack_into('<I', b, o3, a)
    pos = start + hsize
    end = start + size
    while pos < end:
        ctype, chsize, csize = struct.unpack_from('<HHI', b, pos)
        if ctype in (0x0201, 0x0202):
            tid = b[pos + 8]
            b[pos + 8] = SWAP.get(tid, tid)
        if ctype == 0x0201:
            count, entries_start = struct.unpack_from('<II', b, pos + 12)
            for i in range(count):
                off = struct.unpack_from('<I', b, pos + chsize + 4 * i)[0]
                if off == 0xffffffff:
                    continue
                e = pos + entries_start + off
                esize, flags = struct.unpack_from('<HH', b, e)
                if flags & 0x0001:
                    parent, n = struct.unpack_from('<II', b, e + 8)
                    struct.pack_into('<I', b, e + 8, swap_id(parent))
                    m = e + esize
                    for _ in range(n):
                        struct.pack_into('<I', b, m, swap_id(struct.unpack_from('<I', b, m)[0]))
                        swap_value(b, m + 4)
                        m += 12
                else:
                    swap_value(b, e + esize)
        pos += csize


def swap_xml(b):
    b = bytearray(b)
    if struct.unpack_from('<H', b, 0)[0] != 0x0003:
        return bytes(b)
    pos = struct.unpack_from('<H', b, 2)[0]
    while pos < len(b):
        ctype, chsize, csize = struct.unpack_from('<HHI', b, pos)
        if ctype == 0x0180:
            for i in range(pos + chsize, pos + csize, 4):
                struct.pack_into('<I', b, i, swap_id(struct.unpack_from('<I', b, i)[0]))
        elif ctype == 0x0102:
            astart, asize, acount = struct.unpack_from('<HHH', b, pos + 16 + 8)
            for i in range(acount):
                swap_value(b, pos + 16 + astart + i * asize + 12)
        elif ctype == 0x0104:
            swap_value(b, pos + 16 + 4)
        pos += csize
    return bytes(b)


def swap_apk(path):
    tmp = path + '.tmp'
    with zipfile.ZipFile(path) as zin, zipfile.ZipFile(tmp, 'w') as zout:
        for info in zin.infolist():
            data = zin.read(info)
            if info.filename == 'resources.arsc':
                data = swap_arsc(data)
            elif info.filename.endswith('.xml'):
                data = swap_xml(data)
            zout.writestr(info, data)
    os.replace(tmp, path)


# ---------------------------------------------------------------- R classes
def read_rtxt(path):
    table = {}
    for line in open(path, encoding='utf-8'):
        parts = line.split(' ', 3)
        if len(parts) == 4:
            table[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return table


def swap_rtxt(path):
    x = open(path, encoding='utf-8').read()
    x = re.sub(r'0x7f0([14])([0-9a-f]{4})', lambda m: '0x7f0%s%s' % ('4' if m.group(1) == '1' else '1', m.group(2)), x)
    open(path, 'w', encoding='utf-8').write(x)


def write_r(pkg, names, final, gen):
    body = {}
    for (t, n) in names:
        if (t, n) in final:
            body.setdefault(t, []).append((n, final[(t, n)]))
    d = os.path.join(gen, pkg.replace('.', '/'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w', encoding='utf-8') as w:
        w.write('package %s;\n\npublic final class R {\n' % pkg)
        for t in sorted(body):
            w.write('  public static final class %s {\n' % t)
            for n, (jt, v) in sorted(body[t]):
                w.write('    public static %s %s = %s;\n' % (jt, n, v))
            w.write('  }\n')
        w.write('}\n')


def main():
    libs = unpack_aars()
    macros = {}
    for _, _, _, res in libs:
        if res:
            for root, _, files in os.walk(res):
                for f in files:
                    if f.endswith('.xml'):
                        for n, v in MACRO.findall(open(os.path.join(root, f), encoding='utf-8').read()):
                            macros[n] = v.strip()
    fixed, counter = [], [0]
    for name, _, _, res in libs:
        if res and not name.startswith('support-'):  # pre-AndroidX copies of androidx.core's resources
            dst = os.path.join(T, 'aar-res', name)
            clean(dst)
            fix_library_res(res, dst, macros, counter)
            fixed.append(dst)
    stub = framework_stub(fixed + [RES])
    gen_res = os.path.join(T, 'generated-res')
    clean(gen_res)
    ids = committed_ids()
    write_public(ids, defined_names(RES), gen_res)
    out = os.path.join(T, 'aapt')
    clean(out)
    manifest = os.path.join(out, 'AndroidManifest.xml')
    merge_manifests(libs, manifest)
    apk = os.path.join(out, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id', '--no-version-vectors',
           '-M', manifest, '-S', gen_res, '-S', RES]
    for d in reversed(fixed):  # dependents before their dependencies
        cmd += ['-S', d]
    if os.path.isdir(ASSETS):
        cmd += ['-A', ASSETS]
    cmd += ['-I', FRAMEWORK, '-I', stub, '-J', out, '--output-text-symbols', out, '-F', apk]
    run(cmd)
    swap_apk(apk)
    rtxt = os.path.join(out, 'R.txt')
    swap_rtxt(rtxt)
    final = read_rtxt(rtxt)
    bad = ['%s.%s: R.java 0x%08x, compiled %s' % (t, n, v, final.get((t, n), ('', 'missing'))[1])
           for (t, n), v in sorted(ids.items())
           if (t, n) in final and int(final[(t, n)][1], 16) != v]
    if bad:
        sys.exit('resource ids differ from the committed R.java:\n' + '\n'.join(bad))
    gen = os.path.join(T, 'generated-sources/r')
    clean(gen)
    own = set(k for k in final if k in set((t, n.replace('.', '_')) for (t, n) in defined_names(RES))) \
        | set(k for k in final if k[0] == 'id')
    write_r(ADS_PKG, own, final, gen)
    by_pkg = {}
    for _, pkg, r, _ in libs:
        if r and pkg not in (APP_PKG, ADS_PKG):
            by_pkg.setdefault(pkg, set()).update(read_rtxt(r).keys())
    for pkg, names in by_pkg.items():
        write_r(pkg, names, final, gen)
    cfg = os.path.join(T, 'classes/com/android/tools')
    os.makedirs(cfg, exist_ok=True)
    open(os.path.join(cfg, 'test_config.properties'), 'w').write(
        'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\n'
        'android_custom_package=%s\n' % (apk, manifest, ASSETS, APP_PKG))


if __name__ == '__main__':
    main()
