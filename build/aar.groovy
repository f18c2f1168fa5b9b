// Puts each AAR's classes on the class path (test-scope AARs on the test class path) and makes
// R and target/resources.ap_ with Debian's aapt from src/main/res and the AARs' res folders.
import java.util.zip.ZipFile
import java.util.zip.ZipInputStream

def base = project.basedir
def target = new File(project.build.directory)
def classes = new File(project.build.outputDirectory)
def testClasses = new File(project.build.testOutputDirectory)

def expandJar = { InputStream input, File into ->
    def zip = new ZipInputStream(input)
    for (def e = zip.nextEntry; e != null; e = zip.nextEntry) {
        if (e.directory || e.name.startsWith('META-INF')) continue
        def out = new File(into, e.name)
        out.parentFile.mkdirs()
        out.withOutputStream { it << zip }
    }
}

def resDirs = []
def packages = [] as Set
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(target, "aar/${a.groupId}.${a.artifactId}-${a.version}")
    def into = a.scope == 'test' ? testClasses : classes
    def zip = new ZipFile(a.file)
    zip.entries().each { e ->
        if (e.directory) return
        if (e.name == 'classes.jar' || (e.name.startsWith('libs/') && e.name.endsWith('.jar'))) {
            expandJar(zip.getInputStream(e), into)
        } else if (e.name.startsWith('res/') || e.name == 'AndroidManifest.xml') {
            def out = new File(dir, e.name)
            out.parentFile.mkdirs()
            out.withOutputStream { it << zip.getInputStream(e) }
        }
    }
    zip.close()
    def res = new File(dir, 'res')
    if (a.scope != 'test' && res.directory && res.list().length > 0) {
        resDirs << res
        packages << (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
    }
}

def rDir = new File(target, 'generated-sources/r')
rDir.mkdirs()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', new File(base, 'src/main/AndroidManifest.xml').path,
           '-I', project.properties['framework.res'],
           '-S', new File(base, 'src/main/res').path]
resDirs.each { cmd += ['-S', it.path] }
cmd += ['-A', new File(base, 'src/main/assets').path,
        '--extra-packages', packages.join(':'),
        '-J', rDir.path, '-F', new File(target, 'resources.ap_').path]
def proc = cmd.execute()
proc.waitForProcessOutput(System.out, System.err)
if (proc.exitValue() != 0) throw new IllegalStateException('aapt failed')

// Robolectric's binary resources find the manifest and the linked resources through this file.
def config = new File(testClasses, 'com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_merged_manifest=${new File(base, 'src/main/AndroidManifest.xml').absolutePath}\n" +
        "android_resource_apk=${new File(target, 'resources.ap_').absolutePath}\n" +
        "android_custom_package=com.ow.worldvpn\n"
