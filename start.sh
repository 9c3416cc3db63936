#!/bin/sh
# Starts the Eclipse IDE workbench (Debian's 4.26 bundles) with this plug-in installed from its
# jar, built here first (./test.sh installs what the build needs), on $DISPLAY, with the
# workspace folder given as the argument.
# Usage: ./start.sh WORKSPACE
set -e
[ -n "$1" ] || { echo "usage: $0 WORKSPACE" >&2; exit 2; }
ROOT=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$1"
WORKSPACE=$(cd "$1" && pwd)
REPO=${MAVEN_REPO:-$HOME/.m2/repository}
(cd "$ROOT" && mvn -B -q package)
JAR="$ROOT"/target/environment.editor-1.0.0-SNAPSHOT.jar
case "$(uname -m)" in aarch64) ARCH=aarch64 ;; *) ARCH=x86_64 ;; esac
PLUGINS=/usr/lib/eclipse/plugins
CONF="$ROOT/target/workbench"
mkdir -p "$CONF"
BUNDLES=
for b in "$PLUGINS"/*.jar "$ROOT"/debian-jars/*.jar \
	"$REPO"/org/bouncycastle/bcpg-jdk18on/1.72/bcpg-jdk18on-1.72.jar \
	"$REPO"/org/bouncycastle/bcprov-jdk18on/1.72/bcprov-jdk18on-1.72.jar \
	"$REPO"/org/osgi/org.osgi.service.event/1.4.1/org.osgi.service.event-1.4.1.jar \
	"$REPO"/org/osgi/org.osgi.service.prefs/1.1.2/org.osgi.service.prefs-1.1.2.jar \
	"$REPO"/org/osgi/org.osgi.util.function/1.2.0/org.osgi.util.function-1.2.0.jar \
	"$REPO"/org/osgi/org.osgi.util.promise/1.2.0/org.osgi.util.promise-1.2.0.jar \
	"$REPO"/org/eclipse/platform/org.eclipse.swt/3.122.0/org.eclipse.swt-3.122.0.jar \
	"$REPO"/org/eclipse/platform/org.eclipse.swt.gtk.linux.$ARCH/3.122.0/org.eclipse.swt.gtk.linux.$ARCH-3.122.0.jar \
	"$JAR"; do
	b=$(readlink -f "$b")
	case "$(basename "$b")" in
	org.eclipse.osgi_*|org.eclipse.equinox.launcher_*) continue ;;
	org.eclipse.equinox.common_*|org.apache.felix.scr*|org.eclipse.equinox.event_*) b="$b@2:start" ;;
	org.eclipse.core.runtime_*) b="$b@start" ;;
	esac
	BUNDLES="$BUNDLES${BUNDLES:+,}reference:file:$b"
done
cat > "$CONF/config.ini" <<INI
osgi.bundles=$BUNDLES
osgi.framework=file:$PLUGINS/org.eclipse.osgi_3.18.200.jar
osgi.bundles.defaultStartLevel=4
osgi.configuration.cascaded=false
eclipse.application=org.eclipse.ui.ide.workbench
eclipse.ignoreApp=false
INI
exec java -jar "$PLUGINS"/org.eclipse.equinox.launcher_1.6.400.jar \
	-install "$CONF" -configuration "$CONF" -data "$WORKSPACE" -consoleLog -nosplash
