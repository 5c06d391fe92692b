#!/usr/bin/env python3
# Unpacks the AARs (classes into target/classes or target/test-classes), compiles resources with aapt v1 into
# target/resources.ap_ + R.java, and writes Robolectric's test_config.properties. Run by Maven in generate-sources.
import glob, io, os, re, subprocess, zipfile

T = os.path.abspath('target')
FW = '/usr/share/android-framework-res/framework-res.apk'


def aars(name):
    return [p for p in open(f'{T}/{name}.txt').read().strip().split(os.pathsep) if p]


def unpack(aar, out):
    d = f'{T}/aar/' + os.path.basename(aar)[:-4]
    if not os.path.isdir(d):
        with zipfile.ZipFile(aar) as z:
            z.extractall(d + '.tmp')
        for j in [f'{d}.tmp/classes.jar'] + glob.glob(f'{d}.tmp/libs/*.jar'):
            if os.path.exists(j):
                with zipfile.ZipFile(j) as z:
                    z.extractall(out, [n for n in z.namelist() if not n.startswith('META-INF/')])
        for v in glob.glob(f'{d}.tmp/res/values*/*.xml'):
            s = open(v, encoding='utf-8').read()
            s = re.sub(r'<id(\s+name=)', r'<item type="id"\1', s).replace('</id>', '</item>')
            s = re.sub(r'<attr\s[^>]*name="android:[^>]*', lambda m: re.sub(r'\s*format="[^"]*"', '', m[0]), s)
            open(v, 'w', encoding='utf-8').write(s)
        os.rename(d + '.tmp', d)
    return d


main = aars('aar')
libs = [unpack(a, f'{T}/classes') for a in main]
for a in aars('aar-test'):
    if a not in main:
        unpack(a, f'{T}/test-classes')
res = [r for r in ['src/main/res'] + [d + '/res' for d in libs] if os.path.isdir(r)]
pkgs = []
for d in libs:
    if os.path.exists(d + '/R.txt') and os.path.getsize(d + '/R.txt'):
        pkgs.append(re.search(r'package="([^"]+)"', open(d + '/AndroidManifest.xml').read()).group(1))
ids = set()
for r in res:
    for f in glob.glob(r + '/*/*.xml'):
        ids |= set(re.findall(r'@\+id/([\w.]+)', open(f, encoding='utf-8', errors='replace').read()))
os.makedirs(f'{T}/ids/values', exist_ok=True)
with open(f'{T}/ids/values/ids.xml', 'w') as f:
    f.write('<resources>\n' + ''.join(f'<item type="id" name="{i}"/>\n' for i in sorted(ids)) + '</resources>\n')
os.makedirs(f'{T}/generated-sources/r', exist_ok=True)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', 'src/main/AndroidManifest.xml', '-I', FW,
       '-J', f'{T}/generated-sources/r', '-F', f'{T}/resources.ap_', '-S', f'{T}/ids']
for r in res:
    cmd += ['-S', r]
if pkgs:
    cmd += ['--extra-packages', ':'.join(pkgs)]
if os.path.isdir('src/main/assets'):
    cmd += ['-A', 'src/main/assets']
subprocess.run(cmd, check=True)
os.makedirs(f'{T}/test-classes/com/android/tools', exist_ok=True)
with open(f'{T}/test-classes/com/android/tools/test_config.properties', 'w') as f:
    f.write(f'android_merged_manifest={os.path.abspath("src/main/AndroidManifest.xml")}\n'
            f'android_resource_apk={T}/resources.ap_\nandroid_custom_package=com.sollevik.dxtt\n')
