#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): puts the classes of every AAR on the class path,
merges the AARs' resources into a form Debian's aapt 1 accepts, and runs aapt once to make R
(the app's and every library's) and the resource apk that Robolectric loads.

Usage: android_res.py <basedir> [<target dir>]   (reads <target>/aars-main.txt and aars-test.txt)
AARs also listed in <target>/aars-jetify.txt (support-library based) are first rewritten to AndroidX
names by build/Jetify.java, run with the jetifier jars that Maven copies to <target>/jetifier.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

base = os.path.abspath(sys.argv[1])
target = os.path.abspath(sys.argv[2]) if len(sys.argv) > 2 else os.path.join(base, "target")
work = os.path.join(target, "aars")
framework = "/usr/share/android-framework-res/framework-res.apk"


def read_list(name):
    path = os.path.join(target, name)
    if not os.path.exists(path):
        return []
    text = open(path).read().strip()
    return [p for p in text.split(os.pathsep) if p.endswith(".aar")] if text else []


def unpack(aar, classes_dir):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(work, name)
    if not os.path.isdir(out):
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
    os.makedirs(classes_dir, exist_ok=True)
    jars = [os.path.join(out, "classes.jar")]
    libs = os.path.join(out, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for entry in z.namelist():
                    if entry.endswith(".class") and not entry.startswith("META-INF/"):
                        z.extract(entry, classes_dir)
    return out


def jetify():
    """Jetifies the AARs in aars-jetify.txt (only when missing or older than the input);
    returns {original path: jetified path}."""
    todo = sorted(set(read_list("aars-jetify.txt")))
    out_dir = os.path.join(target, "jetified")
    mapping = {a: os.path.join(out_dir, os.path.basename(a)[:-4] + "-jetified.aar") for a in todo}
    stale = [(a, o) for a, o in mapping.items()
             if not os.path.exists(o) or os.path.getmtime(o) < os.path.getmtime(a)]
    if stale:
        os.makedirs(out_dir, exist_ok=True)
        for a, o in stale:
            if os.path.exists(o):
                os.remove(o)
            shutil.rmtree(os.path.join(work, os.path.basename(o)[:-4]), ignore_errors=True)
        cmd = ["java", "-cp", os.path.join(target, "jetifier", "*"), os.path.join(base, "build", "Jetify.java")]
        subprocess.run(cmd + [f for pair in stale for f in pair], check=True)
    return mapping


def manifest_package(aar_dir):
    m = open(os.path.join(aar_dir, "AndroidManifest.xml"), encoding="utf-8").read()
    return re.search(r'package="([^"]+)"', m).group(1)


ATTR = re.compile(r'<attr\b([^>]*?)(/>|>(.*?)</attr>)', re.S)


def fix_values(text, seen_attrs):
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)

    def attr(m):
        rest, body = m.group(1), m.group(3)
        name = re.search(r'name="([^"]+)"', rest).group(1)
        defines = "format=" in rest or (body and body.strip())
        if not defines:
            return m.group(0)
        if name.startswith("android:") or name in seen_attrs:
            return '<attr name="%s"/>' % name
        seen_attrs.add(name)
        return m.group(0)

    return ATTR.sub(attr, text)


def copy_res(src, dst, seen_attrs, ids):
    for root, _, files in os.walk(src):
        rel = os.path.relpath(root, src)
        for f in files:
            s = os.path.join(root, f)
            d = os.path.join(dst, rel, f)
            os.makedirs(os.path.dirname(d), exist_ok=True)
            if f.endswith(".xml"):
                text = open(s, encoding="utf-8").read()
                ids.update(re.findall(r'@\+id/([A-Za-z0-9_.]+)', text))
                if rel.split("-")[0] == "values":
                    text = fix_values(text, seen_attrs)
                open(d, "w", encoding="utf-8").write(text)
            else:
                shutil.copyfile(s, d)


def main():
    main_aars = read_list("aars-main.txt")
    test_aars = [a for a in read_list("aars-test.txt") if a not in main_aars]
    jetified = jetify()
    main_aars = [jetified.get(a, a) for a in main_aars]
    test_aars = [jetified.get(a, a) for a in test_aars]
    classes = os.path.join(target, "classes")
    lib_dirs = [unpack(a, classes) for a in main_aars]
    for a in test_aars:
        unpack(a, os.path.join(target, "test-classes"))

    merged = os.path.join(target, "res-merged")
    shutil.rmtree(merged, ignore_errors=True)
    seen_attrs, ids = set(), set()
    app_res = os.path.join(base, "src/main/res")
    res_dirs = []
    copy_res(app_res, os.path.join(merged, "app"), seen_attrs, ids)
    res_dirs.append(os.path.join(merged, "app"))
    packages = []
    for i, d in enumerate(lib_dirs):
        packages.append(manifest_package(d))
        if os.path.isdir(os.path.join(d, "res")) and os.listdir(os.path.join(d, "res")):
            out = os.path.join(merged, "lib%02d" % i)
            copy_res(os.path.join(d, "res"), out, seen_attrs, ids)
            res_dirs.append(out)
    ids_dir = os.path.join(merged, "ids", "values")
    os.makedirs(ids_dir)
    with open(os.path.join(ids_dir, "ids.xml"), "w") as f:
        f.write("<resources>\n%s</resources>\n" % "".join(
            '  <item type="id" name="%s"/>\n' % i for i in sorted(ids)))
    res_dirs.insert(1, os.path.join(merged, "ids"))

    gen = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    manifest = os.path.join(base, "src/main/AndroidManifest.xml")
    apk = os.path.join(target, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest, "-I", framework, "-J", gen, "-F", apk,
           "--extra-packages", ":".join(sorted(set(packages)))]
    for d in res_dirs:
        cmd += ["-S", d]
    assets = os.path.join(base, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    subprocess.run(cmd, check=True)

    config = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    app_package = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read()).group(1)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
                % (manifest, apk, app_package))


main()
