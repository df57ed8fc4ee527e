#!/usr/bin/env bash
# Inicia o que os testes pedem (PostgreSQL, MariaDB, Xvfb), compila a biblioteca e executa todos os testes.
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/start-databases.sh
if ! command -v xvfb-run >/dev/null || ! command -v xauth >/dev/null || ! dpkg -s libgtk-3-0 >/dev/null 2>&1; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq xvfb xauth libgtk-3-0 >/dev/null
fi
xvfb-run -a mvn -B test
