#!/usr/bin/env python3
"""Maven's generate-sources step (see pom.xml): unpacks the AARs that maven-dependency-plugin copied to
target/aars/{main,test}, puts their classes on the classpath (target/classes, target/test-classes), merges
the app's and the libraries' manifests, packages all resources and assets with Debian's aapt into
target/resources.ap_, writes the libraries' R classes and Robolectric's test_config.properties."""
import glob, os, re, shutil, subprocess, zipfile
import xml.etree.ElementTree as ET

T = os.path.abspath('target')
A = '{http://schemas.android.com/apk/res/android}'
ET.register_namespace('android', A[1:-1])
APP = 'com.evrerix.gamehub'
KEEP = {APP, 'androidx.navigation.common'}  # their R classes are committed


def unpack(kind, classes):
    found = []
    for aar in sorted(glob.glob(f'{T}/aars/{kind}/*.aar')):
        d = f'{T}/aar/{os.path.basename(aar)[:-4]}'
        found.append(d)
        if os.path.isdir(d) and os.path.isdir(classes):
            continue  # unpacked by an earlier build of this target/
        with zipfile.ZipFile(aar) as z:
            z.extractall(d)
        for jar in glob.glob(f'{d}/classes.jar') + glob.glob(f'{d}/libs/*.jar'):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes, [n for n in z.namelist() if not n.startswith('META-INF/MANIFEST')])
    return found


def copy_res(d):
    """aapt v1 rejects <id name=".."/> and the API 31 android:lStar attribute in AAR values."""
    out = f'{T}/aar-res/{os.path.basename(d)}'
    shutil.rmtree(out, ignore_errors=True)
    shutil.copytree(f'{d}/res', out)
    for f in glob.glob(f'{out}/values*/*.xml'):
        text = open(f, encoding='utf-8').read()
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<attr name="android:lStar"\s*/>', '', text)
        open(f, 'w', encoding='utf-8').write(text)
    return out


def merge_manifest(libs):
    tree = ET.parse('src/main/AndroidManifest.xml')
    root = tree.getroot()
    app = root.find('application')
    by_name = {}
    for d in libs:
        lib = ET.fromstring(open(f'{d}/AndroidManifest.xml', encoding='utf-8').read().replace('${applicationId}', APP))
        for perm in lib.findall('uses-permission'):
            root.insert(0, perm)
        for comp in (lib.find('application') or []):
            name = comp.get(A + 'name')
            if name in by_name:
                by_name[name].extend(comp.findall('meta-data'))
            else:
                by_name[name] = comp
                app.append(comp)
    for el in root.iter():
        for k in [k for k in el.attrib if 'tools' in k]:
            del el.attrib[k]
    tree.write(f'{T}/AndroidManifest.xml', encoding='utf-8', xml_declaration=True)


def package_of(d):
    return ET.parse(f'{d}/AndroidManifest.xml').getroot().get('package')


libs = unpack('main', f'{T}/classes') + unpack('test', f'{T}/test-classes')
merge_manifest(libs)
res = [copy_res(d) for d in libs if os.path.isdir(f'{d}/res')]
with_r = [d for d in libs if os.path.exists(f'{d}/R.txt') and os.path.getsize(f'{d}/R.txt') > 0]
extra = sorted({package_of(d) for d in with_r} - KEEP)
gen = f'{T}/generated-sources/r'
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
       '-M', f'{T}/AndroidManifest.xml', '-I', '/usr/share/android-framework-res/framework-res.apk',
       '-F', f'{T}/resources.ap_', '-J', gen, '-S', 'src/main/res', '-A', 'src/main/assets',
       '--extra-packages', ':'.join(extra)]
for r in res:
    cmd += ['-S', r]
subprocess.run(cmd, check=True)
os.remove(f'{gen}/{APP.replace(".", "/")}/R.java')
os.makedirs(f'{T}/test-classes/com/android/tools', exist_ok=True)
with open(f'{T}/test-classes/com/android/tools/test_config.properties', 'w') as f:
    f.write(f'android_merged_manifest={T}/AndroidManifest.xml\nandroid_resource_apk={T}/resources.ap_\n'
            f'android_custom_package={APP}\n')
