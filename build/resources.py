#!/usr/bin/env python3
"""Resource step of the Maven build (generate-sources).

Unpacks every AAR that Maven copied to target/aars: its classes.jar and libs/*.jar go into target/classes,
its res/ into target/aar-res/<name>, changed so that Debian's aapt (linked against the API 29 framework)
accepts it. Then aapt makes the app's R and the resource package target/app.ap_ that Robolectric reads,
and an R for each library package whose inner classes extend the app's.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

APP = sys.argv[1]
BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
RES_OUT = os.path.join(TARGET, "aar-res")
GEN = os.path.join(TARGET, "generated-sources", "r")
CLASSES = os.path.join(TARGET, "classes")


def framework_attrs():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"android:attr/(\w+):", out))


def unpack(aar, known):
    name = os.path.basename(aar)[:-4]
    res_dir = os.path.join(RES_OUT, name)
    with zipfile.ZipFile(aar) as z:
        package = re.search(r'package="([^"]+)"', z.read("AndroidManifest.xml").decode()).group(1)
        for entry in z.namelist():
            if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                with zipfile.ZipFile(z.open(entry)) as jar:
                    for member in jar.namelist():
                        if member.endswith(".class") and not member.startswith("META-INF"):
                            jar.extract(member, CLASSES)
            elif entry.startswith("res/") and not entry.endswith("/"):
                folder = entry.split("/")[1]
                version = re.search(r"-v(\d+)(-|$)", folder)
                if version and int(version.group(1)) >= 30:
                    continue
                path = os.path.join(res_dir, entry)
                os.makedirs(os.path.dirname(path), exist_ok=True)
                data = z.read(entry)
                if entry.endswith(".xml"):
                    data = fix_xml(data.decode("utf-8"), folder.startswith("values"), known).encode("utf-8")
                with open(path, "wb") as f:
                    f.write(data)
    has_res = os.path.isdir(os.path.join(res_dir, "res"))
    return package, os.path.join(res_dir, "res") if has_res else None


LOCAL_ATTRS = set()
MACROS = {}


def fix_xml(text, values, known):
    def missing(attr):
        return attr not in known

    if values:
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
            MACROS[name] = value.strip()
        text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<attr format="[^"]*" name="android:', '<attr name="android:', text)
        text = re.sub(r'<attr name="android:(\w+)" format="[^"]*"', r'<attr name="android:\1"', text)
        text = re.sub(r'<dimen name="([^"]+)">([-\d.]+%)</dimen>',
                      r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
        text = re.sub(r'\s*<item name="android:(\w+)"[^>]*>[^<]*</item>',
                      lambda m: "" if missing(m.group(1)) else m.group(0), text)
        text = re.sub(r'\s*<item name="android:(\w+)"\s*/>',
                      lambda m: "" if missing(m.group(1)) else m.group(0), text)

        def local(m):
            if not missing(m.group(1)):
                return m.group(0)
            LOCAL_ATTRS.add(m.group(1))
            return '<attr name="android_%s"' % m.group(1)
        text = re.sub(r'<attr name="android:(\w+)"', local, text)
    else:
        text = text.replace("@id/", "@+id/")
    text = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: "" if missing(m.group(1)) else m.group(0), text)
    return text


def main():
    shutil.rmtree(RES_OUT, ignore_errors=True)
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    os.makedirs(CLASSES, exist_ok=True)
    known = framework_attrs()
    packages, res_dirs = set(), []
    for aar in sorted(glob.glob(os.path.join(TARGET, "aars", "*.aar"))):
        package, res = unpack(aar, known)
        packages.add(package)
        if res:
            res_dirs.append(res)
    # macros may be used in any library; attrs renamed in styleables are declared once here
    extra = os.path.join(RES_OUT, "extra", "res", "values")
    os.makedirs(extra)
    with open(os.path.join(extra, "attrs.xml"), "w") as f:
        f.write("<resources>\n")
        for attr in sorted(LOCAL_ATTRS):
            f.write('  <attr name="android_%s" format="reference|string|color|dimension|boolean|integer|float"/>\n'
                    % attr)
        f.write("</resources>\n")
    for res in res_dirs:
        for path in glob.glob(os.path.join(res, "*", "*.xml")):
            with open(path, encoding="utf-8") as f:
                text = f.read()
            if "@macro/" in text:
                for _ in range(3):
                    text = re.sub(r"@macro/([\w.]+)", lambda m: MACROS.get(m.group(1), m.group(0)), text)
                with open(path, "w", encoding="utf-8") as f:
                    f.write(text)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
               "-M", os.path.join(BASE, "src", "main", "AndroidManifest.xml"),
               "-S", os.path.join(BASE, "src", "main", "res")]
    for res in res_dirs + [os.path.dirname(extra)]:
        command += ["-S", res]
    command += ["-I", FRAMEWORK, "-J", GEN, "-F", os.path.join(TARGET, "app.ap_")]
    result = subprocess.run(command, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stderr)
        sys.exit(result.returncode)
    r_path = os.path.join(GEN, *APP.split("."), "R.java")
    with open(r_path) as f:
        r_text = f.read()
    r_text = r_text.replace("public static final class", "public static class")
    with open(r_path, "w") as f:
        f.write(r_text)
    kinds = re.findall(r"public static class (\w+)", r_text)
    for package in packages - {APP}:
        folder = os.path.join(GEN, *package.split("."))
        os.makedirs(folder, exist_ok=True)
        with open(os.path.join(folder, "R.java"), "w") as f:
            f.write("package %s;\n\npublic final class R {\n" % package)
            for kind in kinds:
                f.write("    public static class %s extends %s.R.%s {}\n" % (kind, APP, kind))
            f.write("}\n")


main()
